package permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

/**
 * PermissionHelper used for API < 23. This class should never be used to actually request permissions, so callers
 * should check for {@code Build.VERSION.SDK_INT < 23} before using methods of this class.
 *
 * @param <T> The type of the host used for this class
 */
public class LegacyPermissionHelper<T> extends PermissionHelper<T> {

    public LegacyPermissionHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // Below API 23 permissions are granted at install time, so reaching here means the caller
        // skipped its SDK check.
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext() {
        // Only Activity and support Fragment hosts are recognised; any other host type throws.
        if (getHost() instanceof Activity) {
            return (Activity) getHost();
        }

        if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getContext();
        }

        throw new IllegalStateException("Unknown host: " + getHost());
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        // No runtime rationale exists before API 23, so this is always false.
        return false;
    }

    @Override
    public void showRationale(@NonNull String rationale,
                              @NonNull String positiveButton,
                              @NonNull String negativeButton,
                              @StyleRes int theme,
                              int requestCode,
                              @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
