/*
 * Stand-in for com.baijiayun.download.DownloadTask (BaiJiaYun SDK, served by no registry). It
 * really downloads over HTTP, from the host in the system property "bjy.download.host" (a server
 * on this machine, e.g. http://127.0.0.1:PORT): GET {host}/bjy/video/{videoId}?token=T for a video,
 * {host}/bjy/playback/{roomId}/{sessionId}?token=T for a class playback, into the manager's target
 * folder. A paused task resumes with a Range request. The listener is called on the main thread.
 */
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadManager manager;
    private final DownloadModel videoModel;
    /**
     * This stub never fetches a playback's signal part; its model only mirrors the video model's
     * status through setStatus.
     */
    private final DownloadModel signalModel;
    private volatile Thread worker;
    private DownloadListener listener;

    DownloadTask(DownloadManager manager, DownloadModel videoModel) {
        this.manager = manager;
        this.videoModel = videoModel;
        if (videoModel.downloadType == DownloadType.Playback) {
            signalModel = new DownloadModel();
            signalModel.videoName = videoModel.videoName;
            signalModel.roomId = videoModel.roomId;
            signalModel.sessionId = videoModel.sessionId;
            signalModel.version = videoModel.version;
            signalModel.downloadType = DownloadType.Signal;
            signalModel.targetFolder = videoModel.targetFolder;
            signalModel.status = videoModel.status;
        } else {
            signalModel = null;
        }
    }

    public DownloadModel getVideoDownloadInfo() {
        return videoModel;
    }

    public DownloadModel getSignalDownloadInfo() {
        return signalModel;
    }

    public DownloadType getDownloadType() {
        return videoModel.downloadType;
    }

    public TaskStatus getTaskStatus() {
        return videoModel.status;
    }

    public long getDownloadedLength() {
        return videoModel.downloadLength;
    }

    public long getTotalLength() {
        return videoModel.totalLength;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (videoModel.status == TaskStatus.Downloading || videoModel.status == TaskStatus.Finish
                || videoModel.status == TaskStatus.Cancel) {
            return;
        }
        setStatus(TaskStatus.Downloading);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onStarted(this);
            }
        });
        Thread thread = new Thread(this::download, "bjy-download-" + videoModel.targetName);
        worker = thread;
        thread.start();
    }

    public synchronized void pause() {
        if (videoModel.status != TaskStatus.Downloading) {
            return;
        }
        stopWorker();
        setStatus(TaskStatus.Pause);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onPaused(this);
            }
        });
    }

    /** Called by DownloadManager.deleteTask. */
    synchronized void delete() {
        stopWorker();
        File file = videoModel.getVideoFile();
        if (file != null) {
            file.delete();
            new File(file.getPath() + ".part").delete();
        }
        videoModel.status = TaskStatus.Cancel;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onDeleted(this);
            }
        });
    }

    private void stopWorker() {
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void setStatus(TaskStatus status) {
        videoModel.status = status;
        if (signalModel != null) {
            signalModel.status = status;
        }
        manager.save();
    }

    private String url(String host) throws Exception {
        String token = URLEncoder.encode(videoModel.token == null ? "" : videoModel.token, "UTF-8");
        if (videoModel.downloadType == DownloadType.Playback) {
            return host + "/bjy/playback/" + videoModel.roomId + "/" + videoModel.sessionId + "?token=" + token;
        }
        return host + "/bjy/video/" + videoModel.videoId + "?token=" + token;
    }

    private void download() {
        Thread self = Thread.currentThread();
        String host = System.getProperty("bjy.download.host");
        if (host == null || host.isEmpty()) {
            fail(self, new HttpException(-1, "no download host set"));
            return;
        }
        File file = videoModel.getVideoFile();
        File part = new File(file.getPath() + ".part");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail(self, new HttpException(-2, "cannot create " + dir));
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url(host)).openConnection();
            long have = part.exists() ? part.length() : 0;
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                fail(self, new HttpException(code, "HTTP " + code));
                return;
            }
            boolean append = code == 206;
            if (!append) {
                have = 0;
            }
            long length = connection.getContentLengthLong();
            videoModel.totalLength = length < 0 ? 0 : have + length;
            videoModel.downloadLength = have;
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
                    videoModel.downloadLength = have;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        MAIN.post(() -> {
                            if (listener != null) {
                                listener.onProgress(this);
                            }
                        });
                    }
                }
            }
            synchronized (this) {
                if (worker != self) {
                    return;
                }
                worker = null;
                if (!part.renameTo(file)) {
                    fail(self, new HttpException(-3, "cannot rename " + part));
                    return;
                }
                videoModel.totalLength = have;
                videoModel.downloadLength = have;
                setStatus(TaskStatus.Finish);
                MAIN.post(() -> {
                    if (listener != null) {
                        listener.onProgress(this);
                        listener.onFinish(this);
                    }
                });
            }
        } catch (Exception e) {
            fail(self, new HttpException(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(Thread self, HttpException e) {
        synchronized (this) {
            if (worker != self && worker != null) {
                return;
            }
            if (worker == null && videoModel.status != TaskStatus.Downloading) {
                return;
            }
            worker = null;
            setStatus(TaskStatus.Error);
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onError(this, e);
                }
            });
        }
    }
}
