/*
 * Shows the rationale as an androidx RationaleDialogFragmentCompat for helpers whose host offers
 * an androidx FragmentManager. Subclasses supply that manager plus the request and rationale-check
 * methods, and showRationale combines them.
 */
package permission;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * PermissionHelpers, which use the Compat Fragment's Bottom Sheet for the rationale. Namely, {@link AppCompatPermissionHelper} and
 * {@link FragmentPermissionHelper}.
 *
 * @param <T> type of the host used for this PermissionHelper
 */
public abstract class BottomSheetPermissionHelper<T> extends PermissionHelper<T> {
    public static final String TAG = "BSPermissionsHelper";

    public BottomSheetPermissionHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public void showRationale(@NonNull String rationale,
                              @NonNull String positiveButton,
                              @NonNull String negativeButton,
                              @StyleRes int theme,
                              int requestCode,
                              @NonNull String... perms) {
        FragmentManager fragmentManager = getFragmentManager();
        // Skips showing when a compat dialog is already attached under this tag, so repeated
        // requests made before the user answers open only one rationale.
        if (fragmentManager.findFragmentByTag("RationaleDialogFragmentCompat") instanceof RationaleDialogFragmentCompat) {
            Log.d(TAG, "Found existing fragment, not showing rationale.");
            return;
        }

        RationaleDialogFragmentCompat
                .newInstance(rationale, positiveButton, negativeButton, theme, requestCode, perms)
                .showAllowingStateLoss(fragmentManager, "RationaleDialogFragmentCompat");
    }

    /**
     * Must return the manager the dialog is attached to. The subclasses return an activity's
     * support manager or a fragment's child manager.
     */
    public abstract FragmentManager getFragmentManager();
}
