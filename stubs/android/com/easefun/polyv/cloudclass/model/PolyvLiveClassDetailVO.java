/*
 * Stand-in for com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO (Polyv live SDK, served by
 * no registry).
 */
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveClassDetailVO {
    private final DataBean data;

    public PolyvLiveClassDetailVO(String channelId, String rtcType) {
        this.data = new DataBean(channelId, rtcType);
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private final String channelId;
        private final String rtcType;

        public DataBean(String channelId, String rtcType) {
            this.channelId = channelId;
            this.rtcType = rtcType;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getRtcType() {
            return rtcType;
        }
    }
}
