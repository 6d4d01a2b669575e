/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureDoubleClickListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureDoubleClickListener {
    void callback();
}
