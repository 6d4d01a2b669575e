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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DownloadSuccessActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    @After
    public void tearDown() {
        Downloads.clean();
    }

    // the finished lessons of a course; one plays offline by its vid, one is deleted in the
    // manage mode with its file, and the empty state shows once none is left.
    @Test
    public void playEditAndDelete() {
        Downloads.downloaded("1", "1111", "1112");
        // The entity passed in is the row for section 1111, and the screen lists every finished
        // section of its course, which is two here.
        CourseDownloadEntity course = Downloads.row("1111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadSuccessActivity.class).putExtra("entity", course);
        DownloadSuccessActivity a = Robolectric.buildActivity(DownloadSuccessActivity.class, intent).setup().get();
        assertEquals("高等数学基础班", a.title.getText().toString());
        View first = Downloads.item(a.recyclerView, 0);
        assertEquals("1.1 函数的概念", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, a.stateView.getVisibility());

        first.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayLocalCourseActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(course.getVid(), play.getStringExtra("vid"));

        // The file reference is taken before deleting, because the row it is derived from is gone
        // afterwards.
        File firstFile = Downloads.file(course);
        a.rightLayout.performClick();
        assertEquals("取消", a.rightText.getText().toString());
        Downloads.item(a.recyclerView, 0).performClick();
        // The delete label counts the selection. With one of two rows chosen, the select-all label
        // is unchanged.
        assertEquals("删除(1)", a.deleteText.getText().toString());
        assertEquals("全选", a.selectText.getText().toString());
        a.deleteText.performClick();
        assertNull(Downloads.row("1111"));
        assertFalse(firstFile.exists());
        assertTrue(Downloads.file(Downloads.row("1112")).isFile());
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
        // Tapping a row in manage mode only selects it and starts no player.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.selectAllLayout.performClick();
        a.deleteText.performClick();
        assertEquals(0, Downloads.rows().size());
        assertEquals(View.VISIBLE, a.stateView.getVisibility());
    }
}
