/*
 * Exercises the personal center screen against the signed-in user held by the backend: each
 * picker-backed field, the avatar dialog, and the two child screens for name and intention. setUp
 * keeps a reference to the backend's user record and waits until the profile has loaded, shown by
 * the name label. Tests can then compare the screen and the record after each save. pick works on
 * whichever dialog was shown last by walking its whole view tree. later spaces out taps that would
 * otherwise be swallowed by the screen's 300 ms tap window.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.home.ChangeIntentionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubState;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    PersonalCenterActivity a;
    StubState.User user;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        user = Backend.state().user("13800000000");
        a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        Backend.await(() -> "演示用户".equals(a.userName.getText().toString()));
    }

    /**
     * Pre-order walk that appends the view and then its descendants in child-index order. pick
     * relies on this order to give rows[0] to the first NumberPicker found.
     */
    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Turns the picker's wheels to these rows and taps 确定. */
    static void pick(int... rows) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(d.getWindow().getDecorView(), views);
        // wheel counts the pickers already set. Pickers beyond rows.length keep their value, so
        // pick(1) on a two-wheel dialog turns only the first wheel.
        int wheel = 0;
        for (View v : views) {
            if (v instanceof NumberPicker && wheel < rows.length) {
                ((NumberPicker) v).setValue(rows[wheel++]);
            }
        }
        // Every TextView reading 确定 is clicked, not only the first one found.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /** Taps closer than 300 ms apart (by the wall clock) open only the first screen. */
    static void later() throws InterruptedException {
        // 350 ms clears the 300 ms window with margin. A real sleep is needed because the gap is
        // measured by the wall clock, not by the test's scheduler time.
        Thread.sleep(350);
    }

    @Test
    public void profileShownAndFieldsSaved() {
        assertEquals("男", a.userSex.getText().toString());
        assertEquals("北京大学", a.schoolName.getText().toString());
        assertEquals("数学", a.subjectName.getText().toString());
        assertEquals("大四", a.gradeName.getText().toString());

        // school: region 上海, then its second school
        a.schoolLayout.performClick();
        // Row 1 on both wheels picks the second region (上海), then that region's second school,
        // which the backend stores as id "202".
        pick(1, 1);
        Backend.await(() -> "上海交通大学".equals(a.schoolName.getText().toString()));
        assertEquals("202", user.examSchoolId);
        assertEquals("上海交通大学", user.examSchoolName);

        a.subjectLayout.performClick();
        pick(3);
        Backend.await(() -> "计算机科学与技术".equals(a.subjectName.getText().toString()));
        assertEquals("4", user.examMajorId);

        a.gradeLayout.performClick();
        // Row 2 is 大三, which the user record keeps as text in userClass rather than as an id.
        pick(2);
        Backend.await(() -> "大三".equals(a.gradeName.getText().toString()));
        assertEquals("大三", user.userClass);

        // avatar: the server's list, the third one picked
        a.headLayout.performClick();
        // headDialog may still be null right after the tap, hence the null check inside the wait.
        Backend.await(() -> a.headDialog != null && a.headDialog.isShowing());
        RecyclerView heads = a.headDialog.recyclerView;
        // The list must be measured and laid out before findViewHolderForAdapterPosition can
        // return a holder; the 2000x1000 box leaves room for position 2 to be bound.
        heads.measure(0, 0);
        heads.layout(0, 0, 2000, 1000);
        heads.findViewHolderForAdapterPosition(2).itemView.performClick();
        a.headDialog.confirmButton.performClick();
        Backend.await(() -> !a.headDialog.isShowing());
        // Position 2 is the third avatar. Its path is saved in the backend record and also locally
        // under "avatar".
        assertEquals("/avatar/head_3.png", user.avatar);
        assertEquals("/avatar/head_3.png", SpUtils.get(a, "avatar", ""));
    }

    @Test
    public void genderCodesAndTheChildScreensResults() throws InterruptedException {
        a.sexLayout.performClick();
        // Gender rows map to codes: row 1 gives "1" (女) and row 0 gives "0" (男).
        pick(1);
        Backend.await(() -> "女".equals(a.userSex.getText().toString()));
        assertEquals("1", user.gender);
        a.sexLayout.performClick();
        pick(0);
        Backend.await(() -> "男".equals(a.userSex.getText().toString()));
        assertEquals("0", user.gender);

        a.nickNameLayout.performClick();
        Intent name = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeNameActivity.class.getName(), name.getComponent().getClassName());
        assertEquals("演示用户", name.getStringExtra("userName"));
        // The name is asserted right away with no wait, so the screen applies the child's result
        // directly.
        shadowOf(a).receiveResult(name, Activity.RESULT_OK, new Intent().putExtra("userName", "新名字"));
        assertEquals("新名字", a.userName.getText().toString());

        // Without this pause, the intention tap would fall within 300 ms of the name tap and start
        // no screen.
        later();
        a.intentLayout.performClick();
        Intent target = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeIntentionActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(true, target.getBooleanExtra("isPersonal", false));
        shadowOf(a).receiveResult(target, Activity.RESULT_OK, new Intent().putExtra("intentName", "考研英语"));
        assertEquals("考研英语", a.intentNameText.getText().toString());
        // a cancelled child screen changes nothing
        later();
        a.intentLayout.performClick();
        // A cancelled result with no data intent must leave the label as it was.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("考研英语", a.intentNameText.getText().toString());
    }
}
