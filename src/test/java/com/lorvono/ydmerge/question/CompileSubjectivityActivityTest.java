/*
 * Exercises the subjective-answer editor: typed text, a voice recording made through
 * RecordDialogFragment and RecordingService, a picked photo, and saving, which uploads both files
 * and returns the answer to the caller. setUp grants storage, audio and camera permissions first,
 * so none of these paths stop at a permission request. The test starts the service by hand with
 * the captured intent, writes bytes to the path it was given, and registers a 3000 ms duration
 * with ShadowMediaPlayer before sending. The second test checks how the service handles a null
 * restart intent.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.dialog.RecordDialogFragment;
import com.lorvono.ydmerge.entity.QuestionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CompileSubjectivityActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    /**
     * Writes size zero bytes to the cache directory, replacing any file of that name, and returns
     * that file; here it is the picked photo.
     */
    static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void writeTextRecordAudioAddAnImageAndSaveUploadsThem() throws Exception {
        QuestionEntity question = new QuestionEntity();
        question.setId(10004L);
        question.setType(3);
        question.setContent("证明: 当 x→0 时, x^2 是比 x 高阶的无穷小。");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompileSubjectivityActivity.class).putExtra("entity", question);
        CompileSubjectivityActivity a = Robolectric.buildActivity(CompileSubjectivityActivity.class, intent).setup().get();
        assertEquals("编辑答案", a.title.getText().toString());
        a.editText.setText("lim x^2/x = 0");

        // audio: the record dialog starts the recording service on a new file
        a.recordLayout.performClick();
        // The record dialog is looked up by its "dialog" tag once it has been added.
        Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        RecordDialogFragment dialog = (RecordDialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        // The service intent carries the output path. It must equal the dialog's audioPath, so
        // that the file the dialog later reads is the one that was recorded.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecordingService.class.getName(), service.getComponent().getClassName());
        String path = service.getStringExtra("path");
        assertEquals(dialog.audioPath, path);
        // Robolectric only records the startService call, so the service is built and started here
        // with that intent to confirm that it keeps the path.
        ServiceController<RecordingService> recorder = Robolectric.buildService(RecordingService.class, service).create().startCommand(0, 1);
        assertEquals(path, recorder.get().filePath);
        try (FileOutputStream out = new FileOutputStream(path)) { // what the recorder writes
            out.write(new byte[2048]);
        }
        // The registered 3000 ms duration is what the screen shows as "3s".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Sending stops the recording service. The screen then reads the file and sets audioReady.
        dialog.rootView.findViewById(R.id.ll_send).performClick();
        assertEquals(RecordingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The stop is only recorded, so the service is destroyed here by hand.
        recorder.destroy();
        Backend.await(() -> a.audioReady);
        assertEquals(View.VISIBLE, a.audioContentLayout.getVisibility());
        assertEquals("3s", a.audioTime.getText().toString());

        // image: the picker hands back one photo
        File photo = file("answer.jpg", 4096);
        a.imageLayout.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        assertEquals(2, a.imageAdapter.getData().size()); // the photo and the "add" cell

        // save: voucher, both uploads to the storage stand-in, then the answer goes back
        a.rightLayout.performClick();
        Backend.await(a::isFinishing);
        QuestionEntity result = shadowOf(a).getResultIntent().getParcelableExtra("entity");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("lim x^2/x = 0", result.getUserAnswer());
        assertEquals(path, result.getLocalVideoUrl());
        assertEquals(photo.getAbsolutePath(), result.getLocalImgUrl());
        assertTrue(result.getVideoUrl().endsWith(".mp4"));
        assertEquals(2, Backend.state().uploads.size());
        // Upload keys are a fixed prefix plus the returned url; the first argument prints all keys
        // if this check fails.
        assertTrue(Backend.state().uploads.keySet().toString(), Backend.state().uploads.containsKey("/ydmerge-video" + result.getVideoUrl()));
        assertTrue(Backend.state().uploads.containsKey("/ydmerge-image" + result.getImgUrl()));
    }

    @Test
    public void aStickyRestartWithoutAnIntentStopsTheRecordingService() {
        // the system restarts the sticky service and hands it no intent
        RecordingService s = Robolectric.buildService(RecordingService.class).create().get();
        // A null intent returns START_NOT_STICKY and stops the service itself, so a restart with
        // no path does not record.
        assertEquals(Service.START_NOT_STICKY, s.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(s).isStoppedBySelf());
    }
}
