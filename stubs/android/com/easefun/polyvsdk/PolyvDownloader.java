/*
 * Stand-in for com.easefun.polyvsdk.PolyvDownloader (Polyv SDK, served by no registry).
 * It really downloads: GET {host}/polyv/{vid}?bitrate=B&fileType=T, where host is the system
 * property "polyv.download.host" (a server on this machine, e.g. http://127.0.0.1:PORT), into
 * PolyvSDKClient's download folder as {vid}_{bitrate}.mp4 (.mp3 for fileType 1). A stopped
 * download resumes with a Range request. Listeners are called on the main thread.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PolyvDownloader {
    private static final int IDLE = 0, WAITING = 1, RUNNING = 2, DONE = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String vid;
    private final int bitrate;
    private final int fileType;
    private volatile int state = IDLE;
    private volatile Thread worker;
    private IPolyvDownloaderProgressListener2 progressListener;
    private IPolyvDownloaderStartListener2 startListener;
    private IPolyvDownloaderWaitingListener waitingListener;
    private IPolyvDownloaderStopListener stopListener;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.fileType = fileType;
        if (getFile().exists()) {
            state = DONE;
        }
    }

    String getVid() {
        return vid;
    }

    int getBitrate() {
        return bitrate;
    }

    int getFileType() {
        return fileType;
    }

    boolean isWaiting() {
        return state == WAITING;
    }

    boolean isFinished() {
        return state == DONE;
    }

    public boolean isDownloading() {
        return state == RUNNING;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        this.progressListener = listener;
    }

    public void setPolyvDownloadStartListener2(IPolyvDownloaderStartListener2 listener) {
        this.startListener = listener;
    }

    public void setPolyvDownloadWaitingListener(IPolyvDownloaderWaitingListener listener) {
        this.waitingListener = listener;
    }

    public void setPolyvDownloadStopListener(IPolyvDownloaderStopListener listener) {
        this.stopListener = listener;
    }

    public void start(Context context) {
        synchronized (PolyvDownloaderManager.class) {
            if (state == RUNNING || state == WAITING) {
                return;
            }
            if (getFile().exists()) {
                state = DONE;
                final long length = getFile().length();
                MAIN.post(() -> {
                    if (progressListener != null) {
                        progressListener.onDownload(length, length);
                        progressListener.onDownloadSuccess(bitrate);
                    }
                });
                return;
            }
            state = WAITING;
            PolyvDownloaderManager.schedule();
            if (state == WAITING) {
                MAIN.post(() -> {
                    if (waitingListener != null) {
                        waitingListener.onEnterWaiting();
                    }
                });
            }
        }
    }

    public void stop() {
        synchronized (PolyvDownloaderManager.class) {
            if (state != RUNNING && state != WAITING) {
                return;
            }
            state = IDLE;
            Thread thread = worker;
            worker = null;
            if (thread != null) {
                thread.interrupt();
            }
            MAIN.post(() -> {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            });
            PolyvDownloaderManager.schedule();
        }
    }

    /** Stops the download and removes the file and any part of it. */
    public boolean delete() {
        stop();
        PolyvDownloaderManager.remove(this);
        state = IDLE;
        boolean deleted = getFile().delete();
        return getPartFile().delete() || deleted;
    }

    File getFile() {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        return new File(dir == null ? new File(System.getProperty("java.io.tmpdir"), "polyvdownload") : dir,
                vid + "_" + bitrate + (fileType == 1 ? ".mp3" : ".mp4"));
    }

    private File getPartFile() {
        return new File(getFile().getPath() + ".part");
    }

    /** Called by the manager, under its lock, when this waiting downloader may run. */
    void run() {
        state = RUNNING;
        MAIN.post(() -> {
            if (startListener != null) {
                startListener.onStart();
            }
        });
        Thread thread = new Thread(this::download, "polyv-download-" + vid);
        worker = thread;
        thread.start();
    }

    private void download() {
        Thread self = Thread.currentThread();
        String host = System.getProperty("polyv.download.host");
        if (vid == null || vid.isEmpty()) {
            fail(self, PolyvDownloaderErrorReason.ErrorType.VID_IS_NULL, "vid is empty");
            return;
        }
        if (host == null || host.isEmpty()) {
            fail(self, PolyvDownloaderErrorReason.ErrorType.NETWORK_DENIED, "no download host set");
            return;
        }
        File part = getPartFile();
        File dir = part.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail(self, PolyvDownloaderErrorReason.ErrorType.DOWNLOAD_DIR_IS_NUll, "cannot create " + dir);
            return;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(host + "/polyv/" + URLEncoder.encode(vid, "UTF-8") + "?bitrate=" + bitrate + "&fileType=" + fileType);
            connection = (HttpURLConnection) url.openConnection();
            long have = part.exists() ? part.length() : 0;
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                fail(self, PolyvDownloaderErrorReason.ErrorType.NETWORK_DENIED, "HTTP " + code);
                return;
            }
            boolean append = code == 206;
            if (!append) {
                have = 0;
            }
            long length = connection.getContentLengthLong();
            final long total = length < 0 ? -1 : have + length;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (worker != self) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    have += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        final long current = have;
                        MAIN.post(() -> {
                            if (progressListener != null) {
                                progressListener.onDownload(current, total < 0 ? current : total);
                            }
                        });
                    }
                }
            }
            synchronized (PolyvDownloaderManager.class) {
                if (worker != self) {
                    return;
                }
                if (!part.renameTo(getFile())) {
                    fail(self, PolyvDownloaderErrorReason.ErrorType.FILE_WRITE_ERROR, "cannot rename " + part);
                    return;
                }
                state = DONE;
                worker = null;
                final long size = have;
                MAIN.post(() -> {
                    if (progressListener != null) {
                        progressListener.onDownload(size, size);
                        progressListener.onDownloadSuccess(bitrate);
                    }
                });
                PolyvDownloaderManager.schedule();
            }
        } catch (Exception e) {
            fail(self, PolyvDownloaderErrorReason.ErrorType.NETWORK_DENIED, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(Thread self, PolyvDownloaderErrorReason.ErrorType type, String cause) {
        synchronized (PolyvDownloaderManager.class) {
            if (worker != self) {
                return;
            }
            worker = null;
            state = IDLE;
            final PolyvDownloaderErrorReason reason = new PolyvDownloaderErrorReason(type, cause);
            MAIN.post(() -> {
                if (progressListener != null) {
                    progressListener.onDownloadFail(reason);
                }
            });
            PolyvDownloaderManager.schedule();
        }
    }
}
