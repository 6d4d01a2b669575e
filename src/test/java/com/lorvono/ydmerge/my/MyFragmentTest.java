/*
 * Checks the Mine page in both sign-in states. A fresh MyFragment is added over MainActivity's
 * content and its menu rows are clicked. Signed in, the header shows the stored nickname and
 * mobile, the message dot follows "sysMessage", and each row opens its own screen, with orders
 * opened for a result. Signed out, the header shows the login text and hint, and rows that need an
 * account open the login screen instead.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.AddressManagerActivity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.my.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    MainActivity main;
    MyFragment my;

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * commitNow makes the fragment's view exist when this returns. Clearing the started-activity
     * queue stops launches made during MainActivity's own start-up from being read as the
     * fragment's.
     */
    void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        my = new MyFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Returns the class name of the next activity the host started, or null if nothing was
     * started. Each call consumes one queued intent, so it is called once per click.
     */
    String opens(int id) {
        my.getView().findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedInHeaderAndMenu() {
        Backend.signIn("13800000000");
        // The header reads the name and the mobile from these preferences, so they are written
        // before open() builds the view.
        SpUtils.put(RuntimeEnvironment.getApplication(), "nickName", "演示用户");
        SpUtils.put(RuntimeEnvironment.getApplication(), "userMobile", "13800000000");
        SpUtils.put(RuntimeEnvironment.getApplication(), "sysMessage", true);
        open();
        assertEquals("演示用户", my.userName.getText().toString());
        assertEquals("13800000000", my.mobileText.getText().toString());
        assertEquals(View.VISIBLE, my.messageDot.getVisibility());
        assertEquals("V1.0", my.versionNameText.getText().toString());

        assertEquals(PersonalCenterActivity.class.getName(), opens(R.id.head_name_layout));
        assertEquals(AddressManagerActivity.class.getName(), opens(R.id.address_layout));
        assertEquals(OpinionFeedbackActivity.class.getName(), opens(R.id.feedback_layout));
        assertEquals(MyMessageActivity.class.getName(), opens(R.id.message_layout));
        assertEquals(SystemActivity.class.getName(), opens(R.id.setting_layout));
        // Orders are started for a result, so the test reads the for-result record to check both
        // the target and request code 1.
        my.getView().findViewById(R.id.my_order_layout).performClick();
        ShadowActivity.IntentForResult order = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyOrderActivity.class.getName(), order.intent.getComponent().getClassName());
        assertEquals(1, order.requestCode);
    }

    @Test
    public void signedOutHeaderAndLoginGates() {
        // Even with an unread flag set, the signed-out header keeps the message dot hidden.
        SpUtils.put(RuntimeEnvironment.getApplication(), "userMessage", true);
        open();
        assertEquals("登录/注册", my.userName.getText().toString());
        assertEquals(main.getString(R.string.no_login_hint), my.mobileText.getText().toString());
        assertEquals(View.GONE, my.messageDot.getVisibility());
        // profile, address, feedback, orders and downloads ask for a login; messages and settings do not
        for (int id : new int[]{R.id.head_name_layout, R.id.address_layout, R.id.feedback_layout,
                R.id.my_order_layout, R.id.my_down_layout}) {
            assertEquals(LoginActivity.class.getName(), opens(id));
        }
        assertEquals(MyMessageActivity.class.getName(), opens(R.id.message_layout));
    }
}
