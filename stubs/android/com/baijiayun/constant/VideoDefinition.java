/*
 * Stand-in for com.baijiayun.constant.VideoDefinition (BaiJiaYun SDK, served by no registry): the
 * definitions of a video.
 */
package com.baijiayun.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P, Audio
}
