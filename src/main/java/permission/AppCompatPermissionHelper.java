/*
 * Permission helper for an AppCompatActivity. Requests and rationale checks go through
 * ActivityCompat, and the inherited bottom-sheet rationale is attached to the support
 * FragmentManager returned here.
 */
package permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
 * 使用AppCompatActivity实例化类的PermissionHelper的实现。
 */
public class AppCompatPermissionHelper extends BottomSheetPermissionHelper<AppCompatActivity> {
    public AppCompatPermissionHelper(AppCompatActivity host) {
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

    /**
     * Uses the support manager rather than the framework one, because the inherited rationale
     * dialog is an androidx fragment.
     */
    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getSupportFragmentManager();
    }
}
