package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayDetailsActivityTest {
    static final String VID = "f1a2b3c4d5e6f7a8b9c0d1e2f3a4b5c7_f";

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    static CoursePlayDetailsActivity open() {
        PlayVerifyEntity entity = new PlayVerifyEntity();
        entity.setIsOk(true);
        entity.setSectionId("1112");
        entity.setVideoUrl(VID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayDetailsActivity.class).putExtra("entity", entity);
        return Robolectric.buildActivity(CoursePlayDetailsActivity.class, intent).setup().get();
    }

    /** on mobile data the lesson waits for the user's yes, then plays the section's vid. */
    @Test
    public void mobileDataAsksThenPlays() {
        CoursePlayDetailsActivity a = open();
        // Before the tap the prompt is shown and no video has been loaded, so getCurrentVideoId is
        // still null.
        assertEquals(View.VISIBLE, a.flowPlayLayout.getVisibility());
        assertNull(a.videoView.getCurrentVideoId());
        a.flowPlayButton.performClick();
        Backend.await(() -> a.videoView.isPlaying());
        assertEquals(VID, a.videoView.getCurrentVideoId());
        assertEquals(View.GONE, a.flowPlayLayout.getVisibility());
    }

    /** With mobile data allowed in the settings it plays at once; when its 50 minutes have played, the lesson's progress is saved. */
    @Test
    public void mobileDataAllowedPlaysAtOnce() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "netWork", true);
        CoursePlayDetailsActivity a = open();
        Backend.await(() -> a.videoView.isPlaying());
        assertEquals(View.GONE, a.flowPlayLayout.getVisibility());
        // The clock moves 49 minutes and playback is still going. One more minute reaches the
        // 50-minute length, after which section 1112 must appear in the studied set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(49));
        assertTrue(a.videoView.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Backend.await(() -> Backend.state().user("13800000000").studied.contains("1112"));
    }

    /** a downloaded lesson plays offline by its vid, without asking about mobile data. */
    @Test
    public void localLessonPlays() throws Exception {
        // An empty file in the SDK's download directory, named after the vid with the _2.mp4
        // suffix, is enough for the screen to treat the lesson as downloaded and play it locally.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "polyvdownload");
        dir.mkdirs();
        new File(dir, VID + "_2.mp4").createNewFile();
        PolyvSDKClient.getInstance().setDownloadDir(dir);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayLocalCourseActivity.class).putExtra("vid", VID);
        PlayLocalCourseActivity a = Robolectric.buildActivity(PlayLocalCourseActivity.class, intent).setup().get();
        Backend.await(() -> a.videoView.isPlaying());
        assertTrue(a.videoView.isLocalPlay());
        assertEquals(View.GONE, a.flowPlayLayout.getVisibility());
    }
}
