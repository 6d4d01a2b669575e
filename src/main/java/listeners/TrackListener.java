package listeners;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.tier.Extras;
import refresh.RefreshLayout;

public interface TrackListener {
    /**
     * Lint restricts calls to the library, its group and subclasses; all three arguments are
     * non-null.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTrackEvent(@NonNull RefreshLayout record, @NonNull Extras extras, @NonNull Extras value);
}
