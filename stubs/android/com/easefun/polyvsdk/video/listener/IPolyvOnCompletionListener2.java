/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2 (Polyv SDK, served
 * by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
