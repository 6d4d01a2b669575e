/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2 (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {
    boolean onVideoPlayError(int playErrorReason);
}
