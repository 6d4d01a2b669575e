/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener (Polyv SDK, served
 * by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoTimeoutListener {
    void onBufferTimeout(int timeoutType, int errorReason);
}
