/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {
    void callback(boolean start, boolean end);
}
