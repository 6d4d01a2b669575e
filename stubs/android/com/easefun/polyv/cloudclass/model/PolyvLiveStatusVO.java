/*
 * Stand-in for com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO (Polyv live SDK, served by no
 * registry).
 */
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO {
    private final String channelType;

    public PolyvLiveStatusVO(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelType() {
        return channelType;
    }
}
