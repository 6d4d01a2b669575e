/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnGestureLongTouchListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLongTouchListener {
    void callback(boolean start, boolean pressed, boolean end);
}
