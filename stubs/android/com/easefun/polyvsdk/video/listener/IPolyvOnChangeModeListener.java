/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnChangeModeListener (Polyv SDK, served by
 * no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnChangeModeListener {
    void onChangeMode(String changedMode);
}
