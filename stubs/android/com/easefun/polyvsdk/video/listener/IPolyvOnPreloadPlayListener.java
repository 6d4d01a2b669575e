/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener (Polyv SDK, served
 * by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreloadPlayListener {
    void onPlay();
}
