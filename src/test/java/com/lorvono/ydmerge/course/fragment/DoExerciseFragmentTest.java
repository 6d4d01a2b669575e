/*
 * Checks the exercise button of DoExerciseFragment in a plain FragmentActivity host. Signed in but
 * without WeChat, it shows a toast and starts nothing; signed out, it opens the login screen.
 */
package com.lorvono.ydmerge.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class DoExerciseFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * commitNow runs the transaction synchronously, so the fragment's views, shuatiButton among
     * them, exist when show() returns.
     */
    static DoExerciseFragment show(FragmentActivity host) {
        DoExerciseFragment f = new DoExerciseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** a signed-in user without WeChat is told the mini program can't open. */
    @Test
    public void withoutWeChatToasts() {
        Backend.signIn("13800000000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host).shuatiButton.performClick();
        assertEquals("未检测到微信App,无法打开", ShadowToast.getTextOfLatestToast());
        // Only the toast comes out of the tap; no activity is started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Nobody signed in: the login screen opens instead. */
    @Test
    public void signedOutOpensLogin() {
        // setUp only starts the Backend and signs nobody in, which is what sends this tap to
        // LoginActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host).shuatiButton.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.lorvono.ydmerge.login.LoginActivity", next.getComponent().getClassName());
    }
}
