/*
 * Follows a question image from the exam page to the full-screen viewer. Page 1 of the paper shows
 * an image, tapping it starts PhotoActivity with the image path as the url extra, and the viewer
 * closes on a photo tap. The class runs under MyApplication so the app's own start-up applies.
 */
package com.lorvono.ydmerge.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PhotoActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    @Test
    public void theQuestionImageOpensFullScreenAndATapCloses() {
        BeginPaperActivity paper = BeginPaperActivityTest.openPaper();
        paper.viewPager.setCurrentItem(1);
        Backend.await(() -> BeginPaperActivityTest.page(paper, 1) != null);
        View image = BeginPaperActivityTest.page(paper, 1).typeImage;
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        Intent intent = shadowOf(paper).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/question/10002.png", intent.getStringExtra("url"));

        PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // The image loads asynchronously, so the test waits for a drawable. Calling the tap
        // listener directly with the centre point (0.5, 0.5) acts as a tap.
        Backend.await(() -> a.photoView.getDrawable() != null);
        assertNotNull(a.photoView.getOnPhotoTapListener());
        a.photoView.getOnPhotoTapListener().onPhotoTap(a.photoView, 0.5f, 0.5f);
        assertTrue(a.isFinishing());
    }
}
