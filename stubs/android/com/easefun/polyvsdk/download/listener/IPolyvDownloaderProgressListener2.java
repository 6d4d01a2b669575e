/*
 * Stand-in for com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2 (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.download.listener;

import androidx.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener2 {
    /** current bytes written, total bytes of the file */
    void onDownload(long current, long total);

    void onDownloadSuccess(int bitrate);

    void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason);
}
