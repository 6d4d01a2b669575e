/*
 * Supplies a view on request; implementers may return null.
 */
package cache;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewProvider {
    @Nullable
    View getView();
}
