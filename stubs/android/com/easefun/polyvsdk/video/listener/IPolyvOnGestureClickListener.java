/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener (Polyv SDK, served
 * by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean start, boolean end);
}
