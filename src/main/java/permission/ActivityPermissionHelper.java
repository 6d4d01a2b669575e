/*
 * Permission helper for a plain framework Activity. Requests and rationale checks go through
 * ActivityCompat with the Activity itself, and the rationale is a framework
 * RationaleDialogFragment shown through the Activity's framework FragmentManager.
 */
package permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * 使用Activity实例化类的PermissionHelper的实现。
 */
public class ActivityPermissionHelper extends PermissionHelper<Activity> {
    /**
     * Log tag used when a duplicate rationale is skipped.
     */
    public static final String TAG = "ActPermissionHelper";

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public Context getContext() {
        return getHost();
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public void showRationale(@NonNull String rationale, @NonNull String positiveButton, @NonNull String negativeButton,
                              @StyleRes int theme, int requestCode, @NonNull String... permissions) {
        FragmentManager fm = getHost().getFragmentManager();

        // A dialog already attached under the same tag means a rationale is on screen. A second
        // one is not stacked on top, for example when the request runs again before the user
        // answers.
        if (fm.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment) {
            Log.d(TAG, "Found existing fragment, not showing rationale.");
            return;
        }

        RationaleDialogFragment
                .newInstance(positiveButton, negativeButton, rationale, theme, requestCode, permissions)
                .showAllowingStateLoss(fm, "RationaleDialogFragment");
    }
}
