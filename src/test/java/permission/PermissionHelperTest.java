/*
 * Tests PermissionHelper as built for a plain activity. When no permission needs a rationale, the
 * request goes straight to the activity with the caller's request code. When any permission needs
 * one, a single EasyPermissions RationaleDialogFragment is shown and nothing is requested yet,
 * even after a second call. ShadowActivity records the permission requests, and the shadow package
 * manager decides which permissions report a rationale.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import pub.devrel.easypermissions.RationaleDialogFragment;

@RunWith(RobolectricTestRunner.class)
// A library part: a plain Application host is enough.
@Config(application = Application.class)
public class PermissionHelperTest {

    // with no rationale due, the permissions are requested at once with the caller's code.
    @Test
    public void requestsDirectlyWhenNoRationaleIsNeeded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For an Activity, forActivity builds an ActivityPermissionHelper.
        PermissionHelper<? extends Activity> helper = PermissionHelper.forActivity(activity);
        assertTrue(helper instanceof ActivityPermissionHelper);

        // The rationale text, the two button labels, request code 7 and the permission are passed
        // in.
        helper.requestPermissionsWithRationale("需要使用相机", "确定", "取消", 0, 7, Manifest.permission.CAMERA);

        // The last request the activity recorded must carry code 7 and exactly the camera
        // permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
    }

    @Test
    public void oneRationaleDialogWhenAnyPermissionNeedsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only CAMERA reports a rationale; RECORD_AUDIO keeps the default of false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionHelper<? extends Activity> helper = PermissionHelper.forActivity(activity);
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        // True, because CAMERA needs a rationale.
        assertTrue(helper.shouldShowAnyRationale(perms));
        // Also true, because RECORD_AUDIO needs none.
        assertTrue(helper.anyRationaleNotNeeded(java.util.Arrays.asList(perms)));
        assertFalse(helper.isRationaleNotNeeded(Manifest.permission.CAMERA));

        helper.requestPermissionsWithRationale("需要使用相机和麦克风", "确定", "取消", 0, 9, perms);
        // Idling commits the first dialog's fragment before the second request is made.
        shadowOf(Looper.getMainLooper()).idle();
        helper.requestPermissionsWithRationale("需要使用相机和麦克风", "确定", "取消", 0, 10, perms);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getFragmentManager().findFragmentByTag("RationaleDialogFragment"));
        assertTrue(activity.getFragmentManager().findFragmentByTag("RationaleDialogFragment")
                instanceof RationaleDialogFragment);
        // One fragment: the second call added no second dialog.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        // Nothing is requested while the rationale dialog is waiting.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
