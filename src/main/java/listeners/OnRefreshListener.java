package listeners;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Notified when the layout is pulled to refresh; the refresh layout passed is never null.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
