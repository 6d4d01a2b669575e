/*
 * Starts `RecordingService` with a new file path as soon as the view exists. A main-thread handler
 * counts whole seconds into the time label, and the wave view animates meanwhile. Send and cancel
 * both stop recording first: send then reports the path and the seconds, cancel deletes the file.
 * `onDestroyView` stops recording too, and the `recording` flag makes a second stop return at
 * once.
 */
package com.lorvono.ydmerge.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.question.RecordingService;
import com.lorvono.ydmerge.view.WaveView;

import java.io.File;
import java.util.Locale;

/**
 * 录音dialog: recording starts as soon as the dialog shows (RecordingService writes the file);
 * send stops it and hands the file and its length in seconds to the callback, cancel stops it and
 * deletes the file.
 */
public class RecordDialogFragment extends BaseDialogFragment {
    public TextView tvRecording;
    public TextView tvRecordTime;
    public TextView tvStartRecording;
    public WaveView waveView;
    public LinearLayout llSend;
    public LinearLayout llCancel;
    public ImageView imgCancel;
    public ImageView imgSend;
    public TextView tvCancel;
    public TextView tvSend;

    /**
     * May be null, in which case both send and cancel skip the callback.
     */
    public RecordCallback recordCallback;
    /**
     * Set by each `startRecording` and passed to the service as the "path" extra. Cancel deletes
     * this same file.
     */
    public String audioPath;
    /**
     * Counted by `tick`, not measured from the file, so a send at 2.9 seconds reports 2.
     */
    public int seconds;
    /**
     * Lets `stopRecording` run only once, although send or cancel and then `onDestroyView` each
     * call it.
     */
    public boolean recording;
    /**
     * Bound to the main looper, so `tick` updates the views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 1000 ms until `stopRecording` removes it.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    public static RecordDialogFragment newInstance() {
        return new RecordDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_record;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here, after the views are bound, because `startRecording` touches
        // `tvStartRecording`, `tvRecording` and `waveView`.
        startRecording();
    }

    public void startRecording() {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + File.separator + "SoundRecorder");
        dir.mkdirs();
        // The file name is the current time in milliseconds plus ".mp4", inside the SoundRecorder
        // folder under the package name.
        audioPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        Intent intent = new Intent(context, RecordingService.class);
        intent.putExtra("path", audioPath);
        context.startService(intent);
        recording = true;
        seconds = 0;
        showTime();
        tvStartRecording.setVisibility(View.GONE);
        tvRecording.setVisibility(View.VISIBLE);
        waveView.start();
        // The first tick comes one second after the start, so the label goes 00:00, then 00:01.
        handler.postDelayed(tick, 1000);
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        // Removed before the service stops, so the counter freezes at the value that send will
        // report.
        handler.removeCallbacks(tick);
        waveView.stop();
        context.stopService(new Intent(context, RecordingService.class));
    }

    private void showTime() {
        // 75 seconds shows as "01:15". Minutes are not capped: 6000 seconds shows "100:00".
        tvRecordTime.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_send:
                // Stops before dismissing, so the later `onDestroyView` finds `recording` false
                // and does nothing more.
                stopRecording();
                dismiss();
                if (recordCallback != null) {
                    recordCallback.onRecordFinished(audioPath, seconds);
                }
                break;
            case R.id.ll_cancel:
                stopRecording();
                // Deleted only after the service is told to stop.
                new File(audioPath).delete();
                dismiss();
                if (recordCallback != null) {
                    recordCallback.onCancel();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Covers closing by back or an outside touch. If send or cancel already stopped recording,
        // this returns at once.
        stopRecording();
        super.onDestroyView();
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    /**
     * `time` receives the tick count in whole seconds.
     */
    public interface RecordCallback {
        void onRecordFinished(String audioPath, int time);

        void onCancel();
    }
}
