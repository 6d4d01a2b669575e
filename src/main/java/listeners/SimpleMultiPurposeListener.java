/*
 * Gives every OnMultiPurposeListener method an empty body, inherited ones included. A subclass
 * therefore compiles while overriding only the callbacks it uses, and a call to any callback it
 * does not override simply returns. The class is not abstract, so it can also be created directly
 * as a listener that ignores every event.
 */
package listeners;

import androidx.annotation.NonNull;

import app.tier.RefreshState;
import refresh.RefreshLayout;

/**
 * Every callback is an empty no-op. Subclasses override only the events they need and ignore the
 * rest.
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onHeaderFinish(tracks.RefreshHeader header, boolean success) { }

    @Override
    public void onFooterFinish(tracks.RefreshFooter footer, boolean success) { }

    @Override
    public void onGroupMoved(tracks.RefreshFooter footer, int fromPosition, int toPosition) { }

    @Override
    public void onFooterMoving(tracks.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) { }

    @Override
    public void onHeaderMoving(tracks.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) { }

    /**
     * All three arguments are marked non-null, so overrides need no null checks.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) { }

    /**
     * This comes from OnLoadMoreListener through OnRefreshLoadMoreListener; with this empty body,
     * the listener does nothing on load-more unless a subclass overrides it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) { }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) { }

    @Override
    public void onGroupReordered(tracks.RefreshFooter footer, int fromPosition, int toPosition) { }

    @Override
    public void onTrackMoved(tracks.RefreshHeader header, int fromPosition, int toPosition) { }

    @Override
    public void onTrackRemoved(tracks.RefreshHeader header, int fromPosition, int position1Count) { }
}
