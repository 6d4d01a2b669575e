/*
 * Tests the paper report screen: the score, time and correct-count texts, the answer grid, the
 * teacher's comment screen it opens and the retake flow. openReport, which other test classes
 * reuse, builds the screen for a paper id and waits until report is set. The second test holds the
 * lock on Backend.state() while it builds the screen and taps retake, so the tap happens before
 * the report is set.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class PaperReportActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    static PaperReportActivity openReport(String paperId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperReportActivity.class).putExtra("paperId", paperId);
        PaperReportActivity a = Robolectric.buildActivity(PaperReportActivity.class, intent).setup().get();
        // The report loads asynchronously, and report becoming non-null marks it loaded.
        Backend.await(() -> a.report != null);
        return a;
    }

    @Test
    public void theReportShowsTheScoreTheGridTheCommentAndRetakes() {
        PaperReportActivity a = openReport("2");
        // Paper 2 has one of two questions right: 1/2 shows as 50%, and the time text shows
        // minutes and seconds.
        assertEquals("50%", a.accuracyText.getText().toString());
        assertEquals("用时 5分0秒", a.timeText.getText().toString());
        assertEquals("答对 1/2题", a.correctText.getText().toString());
        assertEquals(2, a.answerCardAdapter.getItemCount());

        // the teacher's comment
        assertEquals(View.VISIBLE, a.lookRemarkReport.getVisibility());
        a.lookRemarkReport.performClick();
        Intent remark = shadowOf(a).getNextStartedActivity();
        assertEquals(LookRemarkActivity.class.getName(), remark.getComponent().getClassName());
        LookRemarkActivity r = Robolectric.buildActivity(LookRemarkActivity.class, remark).setup().get();
        assertEquals("老师点评", r.title.getText().toString());
        assertTrue(shadowOf((WebView) r.webView).getLastLoadDataWithBaseURL().data.contains("基础不错"));

        // retake
        a.reformButton.performClick();
        // Retake starts the exam screen with the paper's id and name, and closes the report.
        Intent retake = shadowOf(a).getNextStartedActivity();
        assertEquals(BeginPaperActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals("2", retake.getStringExtra("paperId"));
        assertEquals("数列极限与长难句练习", retake.getStringExtra("paperName"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void retakeTappedBeforeTheReportLoadsDoesNothing() {
        // the retake button is tapped while the server has not answered yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperReportActivity.class).putExtra("paperId", "2");
        PaperReportActivity a;
        synchronized (Backend.state()) {
            a = Robolectric.buildActivity(PaperReportActivity.class, intent).setup().get();
            a.reformButton.performClick();
        }
        // No started activity and an open screen show that the tap was ignored while report was
        // null.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // Waiting after the lock is released lets the pending load complete before the test ends.
        Backend.await(() -> a.report != null);
    }
}
