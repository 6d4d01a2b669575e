/*
 * Stand-in for com.baijiayun.download.constant.DownloadType (BaiJiaYun SDK, served by no
 * registry): a recorded video or a class playback.
 */
package com.baijiayun.download.constant;

public enum DownloadType {
    Video, Playback, Signal
}
