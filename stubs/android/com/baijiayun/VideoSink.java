/*
 * Stand-in for com.baijiayun.VideoSink (BaiJiaYun SDK, served by no registry) (BaiJiaYun's copy of
 * WebRTC).
 */
package com.baijiayun;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
