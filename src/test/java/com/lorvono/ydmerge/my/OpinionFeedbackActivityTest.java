/*
 * Drives the feedback screen under Robolectric with a signed-in backend. It checks one successful
 * send and both ways a send can be refused. setUp starts the backend, signs in, runs the activity
 * through its lifecycle and keeps its text field. Each test then types text, taps the title bar's
 * right action, and reads the latest toast and the feedbacks the backend recorded.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lorvono.ydmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class OpinionFeedbackActivityTest {

    OpinionFeedbackActivity a;
    EditText edit;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        a = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        edit = a.findViewById(R.id.editText);
    }

    @Test
    public void sendFeedbackAndClose() {
        assertEquals("意见反馈", ((TextView) a.findViewById(R.id.title)).getText().toString());
        edit.setText("课程很好");
        // The counter shows the typed length: "课程很好" is four characters, so it reads "4".
        assertEquals("4", ((TextView) a.findViewById(R.id.inputNumber)).getText().toString());
        a.findViewById(R.id.right_layout).performClick();
        // Sending is asynchronous, so the toast and the recorded feedback are checked only once
        // the activity has begun finishing.
        Backend.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.state().feedbacks.size());
        // The feedback is stored under the signed-in account, whose id is "1" here.
        assertEquals("1", Backend.state().feedbacks.get(0).get("userId"));
        assertEquals("课程很好", Backend.state().feedbacks.get(0).get("content"));
    }

    @Test
    public void emptyTextIsNotSentAndARefusalKeepsTheText() {
        // With the field empty, the screen's own check refuses at once, so the toast is read
        // without waiting.
        a.findViewById(R.id.right_layout).performClick();
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());

        // blanks pass the screen's check; the server refuses them and the screen stays with the text
        edit.setText("   ");
        a.findViewById(R.id.right_layout).performClick();
        Backend.await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("   ", edit.getText().toString());
        assertTrue(Backend.state().feedbacks.isEmpty());
    }
}
