package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvono.ydmerge.entity.CourseTeachEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.TeachingDialog;

import java.util.ArrayList;
import java.util.Map;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CourseTeachActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    @Test
    public void mailACourseMaterialAfterTheAddressCheck() {
        ArrayList<CourseTeachEntity> list = new ArrayList<>();
        CourseTeachEntity teach = new CourseTeachEntity();
        teach.setName("高数讲义.pdf");
        teach.setTeachPng("teach/math_1.png");
        list.add(teach);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTeachActivity.class).putParcelableArrayListExtra("teachList", list);
        CourseTeachActivity a = Robolectric.buildActivity(CourseTeachActivity.class, intent).setup().get();
        // Measure and layout must run before findViewHolderForAdapterPosition can return the row's
        // holder.
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 1000, 2000);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TeachingDialog dialog = (TeachingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.inputEdit.setText("not-an-address");
        dialog.sendText.performClick();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // The mail list is still empty right after the toast, which shows that the address check
        // stops the request before anything reaches the backend.
        assertTrue(Backend.state().mails.isEmpty());

        dialog.inputEdit.setText("student@example.com");
        dialog.sendText.performClick();
        // Sending is asynchronous, so the test waits for the mail before reading entry 0.
        Backend.await(() -> !Backend.state().mails.isEmpty());
        Map<String, String> mail = Backend.state().mails.get(0);
        assertEquals("student@example.com", mail.get("mailTo"));
        assertEquals("teach/math_1.png", mail.get("filePath"));
        assertEquals("高数讲义.pdf", mail.get("fileName"));
        Backend.await(() -> "资料已发送至邮箱".equals(ShadowToast.getTextOfLatestToast()));
    }
}
