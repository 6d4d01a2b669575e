/*
 * Covers the system settings screen: the cache size label and clearing, the two mobile-data
 * switches and how they are stored, the agreement and about pages, and logout. The first test
 * seeds 1 MB in the cache dir's http folder and 2 MB in the image loader's disk cache before the
 * activity is built, because the label is already set when setup returns. The second test presets
 * preferences to get a logged-out state and a stored switch value.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.start.AgreementActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SystemActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /**
     * Writes size zero bytes to dir/name, creating dir first; only the byte count matters to the
     * size label.
     */
    static void write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void cacheSwitchesPagesAndLogout() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File images = ImageLoader.getInstance().getDiskCache().getDirectory();
        // 1 MB here plus 2 MB below gives the 3 MB the label must show.
        write(new File(cache, "http"), "a", 1024 * 1024);
        write(images, "b", 2 * 1024 * 1024);
        SystemActivity a = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertEquals("系统设置", a.title.getText().toString());
        // the label counts the app cache and the image cache, both of which "clear" empties
        assertEquals("3MB", a.cacheText.getText().toString());
        a.clearLayout.performClick();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the label is empty rather than "0MB", and a second clear reports that
        // there was nothing to clear.
        assertEquals("", a.cacheText.getText().toString());
        // Only plain files are counted, since the image cache directory itself remains.
        assertEquals(0, images.listFiles(File::isFile).length);
        a.clearLayout.performClick();
        assertEquals("无缓存内容", ShadowToast.getTextOfLatestToast());

        // unset, play on mobile data is off and download on it is on (as the players and the
        // receiver read them); both are stored as they are flipped
        assertTrue(!a.networkCb.isChecked() && a.networkDownCb.isChecked());
        a.networkCb.performClick();
        a.networkDownCb.performClick();
        // Each tap flips its box and stores the new value. The defaults passed to get are the
        // opposite of the expected values, so a key that was never written fails the check.
        assertEquals(true, SpUtils.get(a, "netWork", false));
        assertEquals(false, SpUtils.get(a, "netWorkDown", true));

        a.userAgreementLayout.performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.aboutLayout.performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("aboutWe", about.getStringExtra("type"));

        assertEquals(View.VISIBLE, a.exitLogin.getVisibility());
        a.exitLogin.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Logout goes through the dialog's confirm button. Afterwards userId reads "" rather than
        // the default "x", so the key is kept but emptied, and the screen finishes.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("", SpUtils.get(a, "userId", "x"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loggedOutHasNoLogoutAndStoredSwitchesAreShown() {
        // An empty userId counts as logged out, which hides the logout button.
        SpUtils.put(RuntimeEnvironment.getApplication(), "userId", "");
        // netWork stored as false gives an unchecked box; netWorkDown stays unset and shows
        // checked.
        SpUtils.put(RuntimeEnvironment.getApplication(), "netWork", false);
        SystemActivity a = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertEquals(View.GONE, a.exitLogin.getVisibility());
        assertEquals(false, a.networkCb.isChecked());
        assertEquals(true, a.networkDownCb.isChecked());
    }
}
