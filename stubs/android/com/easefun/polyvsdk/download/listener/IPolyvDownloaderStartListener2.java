/*
 * Stand-in for com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2 (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStartListener2 {
    void onStart();
}
