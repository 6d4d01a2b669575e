/*
 * Opens the ranking from a paper report's right-hand header button. It checks the signed-in user's
 * score line, the place and total shown for each tab, and the rows of the first tab's list.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.question.fragment.RankingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000002"); // 小李, second of two on paper 1, alone at 清华大学
    }

    @Test
    public void theRankingShowsMyPlaceAndTheListsPerTab() {
        PaperReportActivity report = PaperReportActivityTest.openReport("1");
        report.rightLayout.performClick();
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());

        RankingActivity a = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        Backend.await(() -> a.adapter != null);
        // The score and minutes come from the signed-in user's own record on paper 1.
        assertEquals("得分15分 用时15分钟", a.content.getText().toString());
        // rankingText holds the place followed by a slash and zongNumber the total, so "2/" and
        // "2" read as second of two.
        assertEquals("2/", a.rankingText.getText().toString());
        assertEquals("2", a.zongNumber.getText().toString());
        assertEquals("总排名", a.tabLayout.getTabAt(0).getText().toString());

        // The list belongs to the first tab's fragment. Measuring it and laying it out binds the
        // rows so their holders can be read.
        RecyclerView list = ((RankingFragment) a.adapter.getItem(0)).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name);
        assertEquals("小李", second.getText().toString());
        TextView firstScore = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.score);
        assertEquals("20分", firstScore.getText().toString());

        // Switching to tab 1 shows that tab's group, where the user is first of one.
        a.viewPager.setCurrentItem(1);
        assertEquals("1/", a.rankingText.getText().toString());
        assertEquals("1", a.zongNumber.getText().toString());
    }
}
