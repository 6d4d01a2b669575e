/*
 * Tests the offline-courses screen. Each test first downloads real lessons through the lesson
 * picker with Downloads.downloaded, which waits until every file exists. Only then is
 * MyOfflineCourseActivity built, so the screen starts with finished rows. Manage mode is entered
 * through rightLayout, and deleteText removes the chosen courses' rows and files.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyOfflineCourseActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /**
     * Downloaded files sit in the external files folder, which outlives each test's application,
     * so without this clean-up the next test would start with leftover files.
     */
    @After
    public void tearDown() {
        Downloads.clean();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // finished downloads grouped by course (Polyv and BaiJiaYun); a course opens its lessons;
    // in manage mode a selected course is deleted with all its files.
    @Test
    public void coursesOpenAndDelete() {
        // Two lessons of course 1 and one of course 3: the screen groups by course, so it lists
        // two entries, and the first reads "已下载 2 个文件".
        Downloads.downloaded("1", "1111", "1112");
        Downloads.downloaded("3", "3111");
        MyOfflineCourseActivity a = Robolectric.buildActivity(MyOfflineCourseActivity.class).setup().get();
        assertEquals(View.GONE, a.downMessageLayout.getVisibility());
        assertEquals(2, a.adapter.getData().size());
        View maths = Downloads.item(a.recyclerView, 0);
        assertEquals("高等数学基础班", text(maths, R.id.name));
        assertEquals("已下载 2 个文件", text(maths, R.id.content));
        assertEquals("英语阅读精讲", text(Downloads.item(a.recyclerView, 1), R.id.name));

        maths.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadSuccessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", ((CourseDownloadEntity) open.getSerializableExtra("entity")).getCourseId());

        // The file paths are taken before deleting, because Downloads.file needs the row, and
        // row() returns null once the row is gone.
        File one = Downloads.file(Downloads.row("1111"));
        File two = Downloads.file(Downloads.row("1112"));
        a.rightLayout.performClick();
        // In manage mode a tap selects the course instead of opening it; the final assertNull
        // checks that this tap started no activity.
        Downloads.item(a.recyclerView, 0).performClick();
        assertEquals("删除(1)", a.deleteText.getText().toString());
        a.deleteText.performClick();
        assertNull(Downloads.row("1111"));
        assertNull(Downloads.row("1112"));
        assertFalse(one.exists() || two.exists());
        assertEquals(1, a.adapter.getData().size());
        assertEquals("英语阅读精讲", a.adapter.getData().get(0).getCourseName());
        // The deletion touched only course 1: the BaiJiaYun lesson's file of course 3 is still
        // there.
        assertTrue(Downloads.file(Downloads.row("3111")).isFile());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Deleting every course in manage mode resets the bottom bar: nothing left selected.
    @Test
    public void deletingAllResetsSelection() {
        Downloads.downloaded("1", "1111");
        MyOfflineCourseActivity a = Robolectric.buildActivity(MyOfflineCourseActivity.class).setup().get();
        a.rightLayout.performClick();
        a.selectAllLayout.performClick();
        assertEquals("删除(1)", a.deleteText.getText().toString());
        a.deleteText.performClick();
        assertEquals(0, a.adapter.getData().size());
        // With nothing left, the delete label drops its count and the select-all label goes back
        // to "全选".
        assertEquals("删除", a.deleteText.getText().toString());
        assertEquals("全选", a.selectText.getText().toString());
    }
}
