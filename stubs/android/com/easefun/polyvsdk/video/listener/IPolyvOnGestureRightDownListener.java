/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    void callback(boolean start, boolean end);
}
