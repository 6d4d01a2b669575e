/*
 * Drives the nickname editor against the stub backend with the demo user signed in. The activity
 * is opened with the current name as the "userName" extra. A save must update three things: the
 * server record, the stored "nickName" preference and the result handed back. An empty name, or a
 * refusal from the server, must leave the screen open and the server nickname unchanged.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvono.ydmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    ChangeNameActivity a;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        // The extra is what fills the edit field, which the first test checks before typing over
        // it.
        a = Robolectric.buildActivity(ChangeNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeNameActivity.class).putExtra("userName", "演示用户")).setup().get();
    }

    @Test
    public void saveNicknameReturnsIt() {
        EditText edit = a.findViewById(R.id.editText);
        assertEquals("演示用户", edit.getText().toString());
        edit.setText("新名字");
        a.findViewById(R.id.save_button).performClick();
        // The activity finishes only after the server has answered the save, so the test waits for
        // that instead of asserting it at once.
        Backend.await(a::isFinishing);
        assertEquals("新名字", Backend.state().user("13800000000").nickname);
        assertEquals("新名字", SpUtils.get(a, "nickName", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("新名字", shadowOf(a).getResultIntent().getStringExtra("userName"));
    }

    @Test
    public void emptyNameIsNotSentAndARefusalKeepsTheScreen() {
        EditText edit = a.findViewById(R.id.editText);
        edit.setText("");
        a.findViewById(R.id.save_button).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // the server refuses a user it does not know: its message is shown and nothing is returned
        a.userId = "999";
        edit.setText("新名字");
        a.findViewById(R.id.save_button).performClick();
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("演示用户", Backend.state().user("13800000000").nickname);
    }
}
