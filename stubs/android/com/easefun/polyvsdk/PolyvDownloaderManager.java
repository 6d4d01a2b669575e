/*
 * Stand-in for com.easefun.polyvsdk.PolyvDownloaderManager (Polyv SDK, served by no registry):
 * keeps one downloader per video and definition and runs at most "queue count" of them at once;
 * the others wait in order.
 */
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> DOWNLOADERS = new LinkedHashMap<>();
    private static int queueCount = 1;

    private static String key(String vid, int bitrate) {
        return vid + "_" + bitrate;
    }

    public static synchronized void setDownloadQueueCount(int count) {
        queueCount = Math.max(1, count);
        schedule();
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate, int fileType) {
        PolyvDownloader downloader = DOWNLOADERS.get(key(vid, bitrate));
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate, fileType);
            DOWNLOADERS.put(key(vid, bitrate), downloader);
        }
        return downloader;
    }

    public static synchronized boolean isWaitingDownload(String vid, int bitrate) {
        PolyvDownloader downloader = DOWNLOADERS.get(key(vid, bitrate));
        return downloader != null && downloader.isWaiting();
    }

    public static synchronized boolean isWaitingDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader downloader = DOWNLOADERS.get(key(vid, bitrate));
        return downloader != null && downloader.getFileType() == fileType && downloader.isWaiting();
    }

    /** Takes the downloader out of the manager (stopping it) and hands it back, for delete(). */
    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        PolyvDownloader downloader = DOWNLOADERS.remove(key(vid, bitrate));
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate, 0);
        }
        downloader.stop();
        return downloader;
    }

    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader downloader = DOWNLOADERS.remove(key(vid, bitrate));
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate, fileType);
        }
        downloader.stop();
        return downloader;
    }

    public static synchronized void startAll(Context context) {
        for (PolyvDownloader downloader : new ArrayList<>(DOWNLOADERS.values())) {
            if (!downloader.isFinished()) {
                downloader.start(context);
            }
        }
    }

    public static synchronized void stopAll() {
        for (PolyvDownloader downloader : new ArrayList<>(DOWNLOADERS.values())) {
            downloader.stop();
        }
    }

    static synchronized void reset() {
        stopAll();
        DOWNLOADERS.clear();
    }

    static synchronized void remove(PolyvDownloader downloader) {
        if (DOWNLOADERS.get(key(downloader.getVid(), downloader.getBitrate())) == downloader) {
            DOWNLOADERS.remove(key(downloader.getVid(), downloader.getBitrate()));
        }
    }

    /** Starts waiting downloaders, in the order they were added, while fewer than queueCount run. */
    static synchronized void schedule() {
        int running = 0;
        List<PolyvDownloader> waiting = new ArrayList<>();
        for (PolyvDownloader downloader : DOWNLOADERS.values()) {
            if (downloader.isDownloading()) {
                running++;
            } else if (downloader.isWaiting()) {
                waiting.add(downloader);
            }
        }
        for (PolyvDownloader downloader : waiting) {
            if (running >= queueCount) {
                break;
            }
            downloader.run();
            running++;
        }
    }
}
