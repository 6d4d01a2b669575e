/*
 * Starts the video analysis of the first analysed question and checks the player flow. The click
 * passes the course id, and the screen loads until isOk is set. It then shows the player layout
 * instead of bjViewLayout and asks before playing on mobile data.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoAnalysisDetailsActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000001");
    }

    @Test
    public void theVideoAnalysisOfAQuestionPlaysInThePolyvPlayerOnceMobileDataIsAllowed() {
        LookParserQuestionActivity analysis = LookParserQuestionActivityTest.openAnalysis();
        LookParserQuestionActivityTest.page(analysis, 0).videoLayout.performClick();
        Intent intent = shadowOf(analysis).getNextStartedActivity();
        assertEquals(VideoAnalysisDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1111", intent.getStringExtra("courseId"));

        VideoAnalysisDetailsActivity a = Robolectric.buildActivity(VideoAnalysisDetailsActivity.class, intent).setup().get();
        // isOk turning true marks the video details as loaded.
        Backend.await(() -> a.isOk);
        assertEquals(View.VISIBLE, a.viewLayout.getVisibility());
        assertEquals(View.GONE, a.bjViewLayout.getVisibility());
        // on mobile data the player asks first
        assertEquals(View.VISIBLE, a.flowPlayLayout.getVisibility());
        // Confirming mobile playback hides the prompt and starts the video with the id the backend
        // supplies.
        a.flowPlayButton.performClick();
        assertEquals(View.GONE, a.flowPlayLayout.getVisibility());
        assertEquals("f1a2b3c4d5e6f7a8b9c0d1e2f3a4b5c6_f", a.videoView.getCurrentVideoId());
        assertTrue(a.videoView.isInPlaybackState());
    }
}
