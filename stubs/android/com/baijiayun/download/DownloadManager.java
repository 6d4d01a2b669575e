/*
 * Stand-in for com.baijiayun.download.DownloadManager (BaiJiaYun SDK, served by no registry): the
 * download tasks of videos and class playbacks, kept in a list saved as JSON in the target folder
 * (tasks.json) and loaded again by loadDownloadInfo(). The tasks really download (see
 * DownloadTask).
 */
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>();
    private String targetFolder;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One manager per application (a new application, e.g. in a new test, gets a new one). */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * The list is stored but never read in this stub, so no task's download depends on a preferred
     * definition.
     */
    public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
        this.preferredDefinitions = definitions;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    private String folder() {
        if (targetFolder == null) {
            targetFolder = new File(context.getFilesDir(), "bjy_download").getPath();
        }
        return targetFolder;
    }

    /** Loads the saved tasks; one that was downloading when the app stopped comes back paused. */
    public synchronized void loadDownloadInfo() {
        File file = new File(folder(), "tasks.json");
        if (!file.isFile()) {
            return;
        }
        try (Reader reader = new FileReader(file)) {
            List<DownloadModel> models = new Gson().fromJson(reader, new TypeToken<List<DownloadModel>>() {
            }.getType());
            tasks.clear();
            if (models != null) {
                for (DownloadModel model : models) {
                    if (model.status == TaskStatus.Downloading) {
                        model.status = TaskStatus.Pause;
                    }
                    tasks.add(new DownloadTask(this, model));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    synchronized void save() {
        File dir = new File(folder());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        List<DownloadModel> models = new ArrayList<>();
        for (DownloadTask task : tasks) {
            models.add(task.getVideoDownloadInfo());
        }
        try (Writer writer = new FileWriter(new File(dir, "tasks.json"))) {
            new Gson().toJson(models, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized DownloadTask getTaskByVideoId(long videoId) {
        for (DownloadTask task : tasks) {
            DownloadModel model = task.getVideoDownloadInfo();
            if (model.downloadType == DownloadType.Video && model.videoId == videoId) {
                return task;
            }
        }
        return null;
    }

    public synchronized DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : tasks) {
            DownloadModel model = task.getVideoDownloadInfo();
            if (model.downloadType == DownloadType.Playback && model.roomId == roomId && model.sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }

    public void deleteTask(DownloadTask task) {
        synchronized (this) {
            tasks.remove(task);
            save();
        }
        task.delete();
    }

    /**
     * This has an empty body in this stub, because no network receiver is ever registered here.
     */
    public void unregisterNetReceiver() {
    }

    /** A new task for a recorded video (the one already there, if any); it starts with start(). */
    public Observable<DownloadTask> newVideoDownloadTask(String name, long videoId, String token, String extra) {
        return Observable.fromCallable(() -> {
            synchronized (DownloadManager.this) {
                DownloadTask task = getTaskByVideoId(videoId);
                if (task == null) {
                    DownloadModel model = model(name, token, extra, DownloadType.Video);
                    model.videoId = videoId;
                    model.targetName = "video_" + videoId + ".mp4";
                    task = add(model);
                }
                return task;
            }
        });
    }

    /** A new task for a class playback (the one already there, if any); it starts with start(). */
    public Observable<DownloadTask> newPlaybackDownloadTask(String name, long roomId, long sessionId, String token,
                                                            String extra, int version) {
        return Observable.fromCallable(() -> {
            synchronized (DownloadManager.this) {
                DownloadTask task = getTaskByRoom(roomId, sessionId);
                if (task == null) {
                    DownloadModel model = model(name, token, extra, DownloadType.Playback);
                    model.roomId = roomId;
                    model.sessionId = sessionId;
                    model.version = version;
                    model.targetName = "playback_" + roomId + "_" + sessionId + ".mp4";
                    task = add(model);
                }
                return task;
            }
        });
    }

    private DownloadModel model(String name, String token, String extra, DownloadType type) {
        DownloadModel model = new DownloadModel();
        model.videoName = name;
        model.token = token;
        model.extraInfo = extra;
        model.downloadType = type;
        model.targetFolder = folder();
        return model;
    }

    private DownloadTask add(DownloadModel model) {
        DownloadTask task = new DownloadTask(this, model);
        tasks.add(task);
        save();
        return task;
    }
}
