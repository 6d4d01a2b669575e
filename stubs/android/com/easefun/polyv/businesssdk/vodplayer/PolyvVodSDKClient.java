/*
 * Stand-in for com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient (Polyv live SDK, served by
 * no registry): keeps its configuration.
 */
package com.easefun.polyv.businesssdk.vodplayer;

public class PolyvVodSDKClient {
    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();
    private String config;
    private String key;
    private String iv;
    private String appId;
    private String appSecret;

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config, String key, String iv) {
        this.config = config;
        this.key = key;
        this.iv = iv;
    }

    public void initConfig(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }
}
