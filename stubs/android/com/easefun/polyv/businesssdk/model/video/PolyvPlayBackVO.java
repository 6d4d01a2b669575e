/*
 * Stand-in for com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO (Polyv live SDK, served by
 * no registry): liveType 0 = cloud class, 1 = normal live.
 */
package com.easefun.polyv.businesssdk.model.video;

public class PolyvPlayBackVO {
    private int liveType;

    public PolyvPlayBackVO(int liveType) {
        this.liveType = liveType;
    }

    public int getLiveType() {
        return liveType;
    }
}
