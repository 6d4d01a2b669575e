/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2 (Polyv SDK, served by
 * no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
