/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener (Polyv SDK, served
 * by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {
    void callback(boolean start, boolean end);
}
