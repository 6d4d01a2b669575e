/*
 * Permission helper for an androidx Fragment. Requests and rationale checks go through the
 * Fragment so that results return to it, and the rationale dialog is attached to its child
 * FragmentManager.
 */
package permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 使用Fragment实例化类的PermissionHelper的实现。
 */
public class FragmentPermissionHelper extends BottomSheetPermissionHelper<Fragment> {
    public FragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public Context getContext() {
        // Returns the hosting Activity, which is null when the Fragment is not attached.
        return getHost().getActivity();
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getChildFragmentManager();
    }
}
