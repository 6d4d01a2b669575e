package listeners;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Notified when the layout is pulled up to load more; the refresh layout passed is never null.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
