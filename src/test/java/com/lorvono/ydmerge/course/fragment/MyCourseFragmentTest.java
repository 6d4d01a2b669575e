/*
 * Exercises the "my courses" tab inside MainActivity with a signed-in user. open() switches to the
 * course tab and waits for the course list and today's lists to load. The case then picks a time
 * slot and plays its lesson, opens a course's details, leaves and re-enters the tab to check that
 * today's adapters are attached again, and finally posts a payment event to see the list reload.
 */
package com.lorvono.ydmerge.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvono.ydmerge.course.CoursePlayBJDetailsActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivity;
import com.lorvono.ydmerge.course.MyCourseDetailsActivityTest;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import event.EventBusProvider;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /**
     * Idling the main looper lets the tab switch create the fragment's views; the wait then needs
     * both the two owned courses and today's lesson adapter before the fragment is usable.
     */
    static MyCourseFragment open(MainActivity a) {
        a.tabhost.setCurrentTab(a.tabCourse);
        shadowOf(Looper.getMainLooper()).idle();
        MyCourseFragment f = a.courseFragment;
        Backend.await(() -> f.myCourseAdapter.getData().size() == 2 && f.todayCourseAdapter != null);
        return f;
    }

    /** today's slots and lessons, a lesson plays, a course opens, and a payment reloads the list. */
    @Test
    public void myCoursesTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCourseFragment f = open(a);
        // Four time slots for today come back from the backend.
        assertEquals(4, f.todayCourseTimeAdapter.getData().size());
        // The 19:00 slot holds the BaiJiaYun recorded lesson 1.1 of course 3.
        MyCourseDetailsActivityTest.row(f.timeRecyclerView, 2).performClick();
        assertEquals("3111", f.todayCourseAdapter.getItem(0).getId());
        MyCourseDetailsActivityTest.row(f.todayCourseRecyclerView, 0).performClick();
        // The player starts asynchronously. peekNextStartedActivity leaves the intent queued, so
        // getNextStartedActivity below still reads it.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        MyCourseDetailsActivityTest.awaitChecked();
        assertEquals(CoursePlayBJDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Row 0 is the header; row 1 is the first course.
        MyCourseDetailsActivityTest.row(f.recyclerView, 1).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("courseId"));

        // 首页 and back: the tab's view is built again, and today's lists get their adapters again
        a.tabhost.setCurrentTab(a.tabHome);
        // open() is called again on the same fragment instance f, so the checks below compare f's
        // kept adapters against what the rebuilt views now hold.
        open(a);
        assertEquals(f.todayCourseTimeAdapter, f.timeRecyclerView.getAdapter());
        assertEquals(f.todayCourseAdapter, f.todayCourseRecyclerView.getAdapter());

        // Giving the user a third owned course in the backend state and then posting
        // PayCourseEntity should make the fragment fetch its list again, growing it from 2 to 3.
        Backend.state().user("13800000000").owned.put("2", "2026-01-01");
        EventBusProvider.getDefault().post(new BaseEvent.PayCourseEntity());
        Backend.await(() -> f.myCourseAdapter.getData().size() == 3);
    }
}
