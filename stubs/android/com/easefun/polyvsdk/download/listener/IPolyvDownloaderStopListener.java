/*
 * Stand-in for com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStopListener {
    void onStop();
}
