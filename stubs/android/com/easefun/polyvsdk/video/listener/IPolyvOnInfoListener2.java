/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2 (Polyv SDK, served by no
 * registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
