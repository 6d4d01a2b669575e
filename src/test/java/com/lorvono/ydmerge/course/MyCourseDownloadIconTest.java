package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvono.ydmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCourseDownloadIconTest {

    // the download icon of a bought course's page opens the lesson picker with the
    // course's id (it opened the offline courses and dropped the id).
    @Test
    public void downloadIconOpensTheLessonPicker() {
        Backend.start();
        Backend.signIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailsActivity.class).putExtra("courseId", "1");
        MyCourseDetailsActivity a = Robolectric.buildActivity(MyCourseDetailsActivity.class, intent).setup().get();
        a.findViewById(R.id.right_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectDownloadCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("courseId"));
    }
}
