package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayBJDetailsActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        // The property is set to 3 seconds, and the test later advances the clock by 4, one second
        // past it. tearDown clears the property so it does not carry into other tests in the same
        // JVM.
        System.setProperty("bjy.videoDurationSeconds", "3");
    }

    @After
    public void tearDown() {
        System.clearProperty("bjy.videoDurationSeconds");
    }

    /** an online BaiJiaYun lesson played to its end is saved as studied. */
    @Test
    public void finishedLessonIsSaved() {
        PlayVerifyEntity entity = new PlayVerifyEntity();
        entity.setIsOk(true);
        entity.setSectionId("3112");
        entity.setName("1.2 定语从句");
        entity.setVideoId("30000002");
        entity.setToken("stub-video-token-3112");
        // The user allows playing on mobile data (Robolectric's network is a mobile one).
        SpUtils.put(RuntimeEnvironment.getApplication(), "netWork", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayBJDetailsActivity.class).putExtra("entity", entity);
        Robolectric.buildActivity(CoursePlayBJDetailsActivity.class, intent).setup();
        // This is checked before the clock advances, so the later pass comes from playing the
        // lesson and not from setup.
        assertFalse(Backend.state().user("13800000000").studied.contains("3112"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Backend.await(() -> Backend.state().user("13800000000").studied.contains("3112"));
        assertTrue(Backend.state().user("13800000000").lastSection.equals("3112"));
    }
}
