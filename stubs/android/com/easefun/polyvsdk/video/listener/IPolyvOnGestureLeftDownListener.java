/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftDownListener {
    void callback(boolean start, boolean end);
}
