/*
 * Records microphone audio to a file as a started, unbindable service. onStartCommand takes the
 * output path from the "path" extra and starts a MediaRecorder writing to it. onDestroy stops and
 * releases a recorder that is still held and records the elapsed time in duration.
 * generateFilePath builds a timestamped path in the app's folder on external storage.
 */
package com.lorvono.ydmerge.question;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lorvono.ydmerge.application.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * @方法说明:录音服务
 */

public class RecordingService extends Service {
    public String fileName;
    public String filePath;
    public MediaRecorder recorder;
    public long startTime;
    public long duration;

    /**
     * Builds a name from the current time in milliseconds plus ".mp4", placed under external
     * storage, the package name and "SoundRecorder".
     */
    public void generateFilePath() {
        File directory;
        do {
            fileName = System.currentTimeMillis() + ".mp4";
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    MyApplication.getInstance().getPackageName() + File.separator + "SoundRecorder" + File.separator + fileName;

            directory = new File(filePath);
        } while (directory.exists() && !directory.isDirectory());
    }

    /**
     * The setters follow the order MediaRecorder requires: source before format, and format before
     * output file and encoder, with prepare and then start after all of them. If prepare throws an
     * IOException, the recorder is released and nulled, so onDestroy does not try to stop it.
     */
    public void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(192000);
        try {
            recorder.prepare();
            recorder.start();
            // Taken after start, so duration measures only the time spent actually recording.
            startTime = System.currentTimeMillis();
        } catch (IOException e) {
            Log.e("MobclickAgent", "prepare() failed");
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Only valid while a recording is running, because MediaRecorder.stop throws on a recorder
     * that was never started.
     */
    public void stopRecording() {
        recorder.stop();
        duration = System.currentTimeMillis() - startTime;
        recorder.release();
        recorder = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        // recorder is nulled after a failed prepare and after stopRecording, so this check skips
        // stopping when there is no active recording.
        if (recorder != null) {
            stopRecording();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The output path comes from the "path" extra and replaces any path generated earlier.
        // A sticky restart hands no intent and so no path: the service stops instead.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        filePath = intent.getStringExtra("path");
        startRecording();
        return START_STICKY;

    }
}
