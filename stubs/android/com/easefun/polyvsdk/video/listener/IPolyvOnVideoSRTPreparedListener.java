/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoSRTPreparedListener {
    void onVideoSRTPrepared();
}
