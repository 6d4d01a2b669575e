/*
 * Stand-in for com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig (BaiJiaYun SDK, served by no
 * registry).
 */
package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

public class VideoPlayerConfig implements Serializable {
    public String userName;
    public String userIdentity;

    public VideoPlayerConfig(String userName, String userIdentity) {
        this.userName = userName;
        this.userIdentity = userIdentity;
    }
}
