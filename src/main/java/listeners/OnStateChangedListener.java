/*
 * Callback given a RefreshLayout together with its old and new RefreshState; the RestrictTo
 * annotation marks the method for library and subclass use.
 */
package listeners;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.tier.RefreshState;
import refresh.RefreshLayout;

public interface OnStateChangedListener {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
