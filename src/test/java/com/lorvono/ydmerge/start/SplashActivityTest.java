package com.lorvono.ydmerge.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aFirstRunGoesToTheGuide() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuiDeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
