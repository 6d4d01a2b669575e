/*
 * Drives the error-report screen for one question through Robolectric, with the test backend
 * started and a user signed in before each test. One test fills both report fields, submits, and
 * checks the success toast and the last feedback the backend recorded. The other checks that an
 * empty form and a server refusal both leave the screen open and record nothing.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class ErrorCorrectionActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /**
     * Runs the activity through its full start-up with the question id as a long extra named
     * questionId; the backend stores that id as a string, which is why the first test compares it
     * with "10001".
     */
    static ErrorCorrectionActivity open(long questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorCorrectionActivity.class).putExtra("questionId", questionId);
        return Robolectric.buildActivity(ErrorCorrectionActivity.class, intent).setup().get();
    }

    @Test
    public void reportAnErrorSendsItAndCloses() {
        ErrorCorrectionActivity a = open(10001L);
        a.errorOne.setText("约 50% 的同学会错");
        a.errorTwo.setText("解析里少了 x=0 的说明");
        a.submit.performClick();

        Backend.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads the newest feedback entry, so entries left from earlier submits do not affect the
        // checks.
        Map<String, String> sent = Backend.state().questionFeedbacks.get(Backend.state().questionFeedbacks.size() - 1);
        assertEquals("10001", sent.get("questionId"));
        assertEquals("约 50% 的同学会错", sent.get("contentError"));
        assertEquals("解析里少了 x=0 的说明", sent.get("analyzeError"));
    }

    @Test
    public void bothFieldsEmptyOrARefusalKeepTheScreenOpen() {
        // The backend does not know this id, so the second submit, which has text, is refused with
        // the not-found toast.
        ErrorCorrectionActivity a = open(99999L);
        a.submit.performClick();
        assertEquals("请输入纠错内容", ShadowToast.getTextOfLatestToast());

        a.errorOne.setText("选项重复");
        a.submit.performClick();
        Backend.await(() -> "试题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(Backend.state().questionFeedbacks.isEmpty());
    }
}
