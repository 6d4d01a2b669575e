/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnTeaserCountDownListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnTeaserCountDownListener {
    void onEnd();
}
