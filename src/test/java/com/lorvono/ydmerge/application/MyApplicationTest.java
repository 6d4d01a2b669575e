package com.lorvono.ydmerge.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateInitialisesWhatItNamesButNoPushOnAFirstRun() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MyApplication.getInstance());
        assertNotNull(MyApplication.getMainThread());
        assertNotNull(MyApplication.networkReceiver);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.messageReceiver);
        // isFirst is unset, so only the Umeng pre-init ran: no push agent before consent.
        assertNull(app.pushAgent);
    }
}
