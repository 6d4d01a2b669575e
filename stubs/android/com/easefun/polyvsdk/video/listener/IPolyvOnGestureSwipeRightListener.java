/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean start, int times, boolean end);
}
