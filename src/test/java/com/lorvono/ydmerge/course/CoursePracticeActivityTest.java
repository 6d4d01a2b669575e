package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CoursePracticeActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    static CoursePracticeActivity open(String paperId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePracticeActivity.class)
                .putExtra("title", "1.1 函数的概念").putExtra("paperId", paperId);
        CoursePracticeActivity a = Robolectric.buildActivity(CoursePracticeActivity.class, intent).setup().get();
        // The adapter may still be null when setup returns, so it is checked before its data. The
        // size test then waits until rows are actually present.
        Backend.await(() -> a.adapter != null && a.adapter.getData().size() > 0);
        return a;
    }

    /** a paper not done yet begins. */
    @Test
    public void unfinishedPaperBegins() {
        // Paper 1 is unfinished for this user in the backend and paper 2 is finished, and the two
        // tests depend on that split.
        CoursePracticeActivity a = open("1");
        MyCourseDetailsActivityTest.row(a.recyclerView, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lorvono.ydmerge.question.BeginPaperActivity", next.getComponent().getClassName());
        assertEquals("函数与极限练习", next.getStringExtra("paperName"));
    }

    /** A paper already done opens its report. */
    @Test
    public void finishedPaperOpensReport() {
        CoursePracticeActivity a = open("2");
        MyCourseDetailsActivityTest.row(a.recyclerView, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lorvono.ydmerge.question.PaperReportActivity", next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("paperId"));
    }
}
