package permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Base PermissionHelper implementation. This class is used to add an abstraction to requesting permissions across a variety of host types.
 * Right now, this just means Activities and Fragments (both Support-reliant and support-free implementations are included).
 *
 * @param <T> Type of the host using a PermissionHelper. The least common ancestor of the Fragment/Support Fragment case, the AppCompat/Plain
 *            Activity case.
 */
public abstract class PermissionHelper<T> {

    public T host;

    public PermissionHelper(@NonNull T host) {
        this.host = host;
    }

    /**
     * Chooses by API level first, then by host type. The AppCompatActivity check must come before
     * the plain Activity fallback, because every AppCompatActivity is also an Activity and would
     * otherwise get the framework-fragment helper.
     */
    @NonNull
    public static PermissionHelper<? extends Activity> forActivity(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyPermissionHelper<Activity>(activity);
        } else if (activity instanceof AppCompatActivity) {
            return new AppCompatPermissionHelper((AppCompatActivity) activity);
        } else {
            return new ActivityPermissionHelper(activity);
        }
    }

    /**
     * Only support Fragments are accepted; below M the legacy helper is returned, otherwise the
     * helper that shows the rationale in the fragment's child manager.
     */
    @NonNull
    public static PermissionHelper<Fragment> forFragment(Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyPermissionHelper<Fragment>(fragment);
        } else {
            return new FragmentPermissionHelper(fragment);
        }
    }

    @SuppressWarnings("Range")
    private boolean anyNeedsRationale(@NonNull String... perms) {
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public T getHost() {
        return host;
    }

    public abstract Context getContext();

    public abstract void directRequestPermissions(int requestCode, @NonNull String... perms);

    /**
     * Check whether the rationale explaining why a permission is needed should be shown to the user. This is equivalent to calling {@link
     * #shouldShowRationale(String)} and taking the inverse.
     *
     * @param perm the name of the permission to check
     * @return whether the rationale should <strong>not</strong> be shown, i.e. whether
     * <code>shouldShowRequestPermissionRationale()</code> returns false
     */
    public boolean isRationaleNotNeeded(@NonNull String perm) {
        return !shouldShowRationale(perm);
    }

    /**
     * Request permissions, showing the rationale first if it should be shown for any of the permissions.
     *
     * @param rationale       Text explaining the reason that permissions need to be granted
     * @param positiveButton  Text for the positive button, which requests permissions
     * @param negativeButton  Text for the negative button, which cancels the permission requests
     * @param theme           Style used for the rationale dialog
     * @param requestCode     Request code for this permission request, as defined by the Activity or Fragment using it
     * @param perms           List of permissions to request
     */
    public void requestPermissionsWithRationale(@NonNull String rationale,
                                                @NonNull String positiveButton,
                                                @NonNull String negativeButton,
                                                @StyleRes int theme,
                                                int requestCode,
                                                @NonNull String... perms) {
        // One rationale covers the whole set: if any permission needs it, the dialog is shown for
        // all of them and nothing is requested here; otherwise all are requested directly.
        if (anyNeedsRationale(perms)) {
            showRationale(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            directRequestPermissions(requestCode, perms);
        }
    }

    /**
     * Whether or not to show the rationale for any of the permissions passed in.
     * @param perms list of permissions to check
     * @return whether to show the rationale for <strong>any</strong> of the permissions passed in, i.e. whether any of the permissions passed in
     * has <code>shouldShowRequestPermissionRationale()</code> returning true
     */
    public boolean shouldShowAnyRationale(@NonNull String... perms) {
        return anyNeedsRationale(perms);
    }

    /**
     * Whether or not to <strong>not</strong> show the rationale for any of the permissions passed in.
     * @param perms list of permissions to check
     * @return whether to <strong>not</strong> show the rationale for <strong>any</strong> of the permissions passed in, i.e. whether any of the permissions passed in
     * has <code>shouldShowRequestPermissionRationale()</code> return false
     */
    public boolean anyRationaleNotNeeded(@NonNull List<String> perms) {
        // Unlike shouldShowAnyRationale, this is true if at least one permission needs no
        // rationale, not only when all of them need none. An empty list gives false.
        for (String perm : perms) {
            if (isRationaleNotNeeded(perm)) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean shouldShowRationale(@NonNull String perm);

    public abstract void showRationale(@NonNull String rationale,
                              @NonNull String positiveButton,
                              @NonNull String negativeButton,
                              @StyleRes int theme,
                              int requestCode,
                              @NonNull String... perms);
}
