/*
 * Stand-in for com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderWaitingListener {
    void onEnterWaiting();
}
