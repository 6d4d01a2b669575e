/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener (Polyv SDK, served by
 * no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPause();

    void onPlay();

    void onCompletion();
}
