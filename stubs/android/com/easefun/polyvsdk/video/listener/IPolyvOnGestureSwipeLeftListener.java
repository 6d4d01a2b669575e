/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean start, int times, boolean end);
}
