/*
 * Covers the answer-analysis screen, reached the way a user reaches it: open a paper report, tap
 * its analysis button and build the activity from the intent it started. Its static helpers open
 * the analysis, find a page fragment by position and lay out a RecyclerView so a row can be read,
 * and other test classes reuse them. One test walks the analysis, answer card, subjective answer
 * and audio playback. The other empties every section and checks the screen closes.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.question.fragment.LookParserQuestionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.net.ApiUrls;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class LookParserQuestionActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000001"); // user 2 answered paper 1, the subjective question too
    }

    /**
     * Asserts that the report started this activity, then waits until page 0 has a view, since
     * pages appear after setup returns.
     */
    static LookParserQuestionActivity openAnalysis() {
        PaperReportActivity report = PaperReportActivityTest.openReport("1");
        report.lookParserButton.performClick();
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(LookParserQuestionActivity.class.getName(), intent.getComponent().getClassName());
        LookParserQuestionActivity a = Robolectric.buildActivity(LookParserQuestionActivity.class, intent).setup().get();
        Backend.await(() -> page(a, 0) != null);
        return a;
    }

    /**
     * Returns the fragment at that pager position only once its view exists, and null otherwise;
     * callers wait for a non-null result.
     */
    static LookParserQuestionFragment page(LookParserQuestionActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LookParserQuestionFragment && ((LookParserQuestionFragment) f).position == position && f.getView() != null) {
                return (LookParserQuestionFragment) f;
            }
        }
        return null;
    }

    /**
     * measure(0, 0) and a layout over a fixed 1000 by 2000 box make the list bind its rows. A row
     * that was not laid out has no holder, and this line then throws.
     */
    static View layout(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void everyQuestionShowsItsAnalysisTheCardJumpsAndTheAnswerAudioPlays() {
        // Registers a 4000 ms clip at the recording address so the shadow player can prepare it;
        // 4000 ms shows as "4s".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiUrls.OSS_VIDEO_HOST + "/rec.mp4"),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Attaches that recording to question 10004 in the first paper record before the analysis
        // loads.
        Backend.state().paperRecords.get(0).videoUrls.put("10004", "/rec.mp4");
        LookParserQuestionActivity a = openAnalysis();
        assertEquals("函数与极限练习", a.title.getText().toString());
        assertEquals("/4", a.allNumber.getText().toString());
        LookParserQuestionFragment first = page(a, 0);
        assertEquals(View.VISIBLE, first.parserLayout.getVisibility());
        String html = shadowOf((WebView) first.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("B") && html.contains("分母不能为零。"));
        assertEquals(View.VISIBLE, first.videoLayout.getVisibility()); // 10001 has a video analysis

        // the answer card (after submitting) jumps to the subjective question
        a.rightLayout.performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        RecyclerView sections = card.findViewById(R.id.recyclerView);
        // Section row 2, cell 0 is the subjective question at pager position 3. The click must
        // also dismiss the card.
        RecyclerView cells = layout(sections, 2).findViewById(R.id.recyclerView);
        layout(cells, 0).performClick();
        assertEquals(3, a.viewPager.getCurrentItem());
        assertEquals("主观题", a.name.getText().toString());
        assertTrue(!card.isShowing());

        // the subjective answer with its recording
        Backend.await(() -> page(a, 3) != null && page(a, 3).audioPrepared);
        LookParserQuestionFragment subjective = page(a, 3);
        assertEquals("略", subjective.subjectivityContent.getText().toString());
        assertEquals("4s", subjective.audioTime.getText().toString());
        subjective.playPauseImage.performClick();
        assertTrue(subjective.mediaPlayer.isPlaying());
        subjective.playPauseImage.performClick();
        assertTrue(!subjective.mediaPlayer.isPlaying());
    }

    @Test
    public void aReportWithoutQuestionsSaysSoAndCloses() {
        // every section of the report holds no questions
        PaperReportActivity report = PaperReportActivityTest.openReport("1");
        // Clears every section's question list in the loaded report before the analysis button is
        // tapped.
        for (PracticeEntity practice : report.report.getPaperMiddleList()) {
            practice.getQuestionList().clear();
        }
        report.lookParserButton.performClick();
        Intent intent = shadowOf(report).getNextStartedActivity();
        LookParserQuestionActivity a = Robolectric.buildActivity(LookParserQuestionActivity.class, intent).setup().get();
        assertEquals("暂无试题", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
