/*
 * Checks what MyApplication sets up when Robolectric creates it with no stored preferences. It
 * also checks that the message receiver is handed to the chat screen while that screen exists and
 * taken back when it is destroyed.
 */
package com.lorvono.ydmerge.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateInitialisesWhatItNamesButNoPushOnAFirstRun() {
        // Robolectric has already created this application and run its onCreate before the test
        // body starts.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MyApplication.getInstance());
        assertNotNull(MyApplication.getMainThread());
        assertNotNull(MyApplication.networkReceiver);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.messageReceiver);
        // isFirst is unset, so only the Umeng pre-init ran: no push agent before consent.
        assertNull(app.pushAgent);
    }

    @Test
    public void theChatScreenTakesOverNewMessageBroadcastsWhileItIsOpen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The main looper is idled so anything onCreate posted has run and the receiver is in
        // place before the chat opens.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only create() runs. The receiver is expected to be gone at this point and restored by
        // destroy.
        ActivityController<MQConversationActivity> chat = Robolectric.buildActivity(MQConversationActivity.class).create();
        assertNull(app.messageReceiver);

        chat.destroy();
        assertNotNull(app.messageReceiver);
    }
}
