/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener (Polyv SDK, served
 * by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoStatusListener {
    void onStatus(int status);
}
