/*
 * Drives the course calendar screen against the test backend as a signed-in user. It waits for the
 * day's lessons to fill the list, taps the first lesson and checks that a play screen starts, then
 * moves one month forward and checks the header label.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CourseCalendarActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /** today's lessons are listed, one plays, and the month moves on. */
    @Test
    public void listsTodayPlaysAndChangesMonth() {
        CourseCalendarActivity a = Robolectric.buildActivity(CourseCalendarActivity.class).setup().get();
        Backend.await(() -> a.courseAdapter.getData().size() == 4);
        MyCourseDetailsActivityTest.row(a.recyclerView, 0).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below can still read it and consume it.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        MyCourseDetailsActivityTest.awaitChecked();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePlayDetailsActivity.class.getName(), next.getComponent().getClassName());

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        a.rightMonthLayout.performClick();
        MyCourseDetailsActivityTest.awaitChecked();
        int month = c.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, hence the +1, and a one-digit month is padded with a zero.
        // Month index 2 gives 3, so the label ends in 年03月, while index 10 gives 11 and ends in
        // 年11月.
        assertEquals(c.get(Calendar.YEAR) + (month < 10 ? "年0" : "年") + month + "月", a.yearMonthText.getText().toString());
    }
}
