package listeners;

import androidx.annotation.NonNull;

import app.tier.RefreshState;
import refresh.RefreshLayout;

/**
 * Every callback is an empty no-op. Subclasses override only the events they need and ignore the
 * rest.
 */
public class DefaultTrackGroupListener implements TrackGroupListener {
    @Override
    public void onTrackChanged(tracks.RefreshHeader track, boolean animated) { }

    @Override
    public void onGroupChanged(tracks.RefreshFooter group, boolean animated) { }

    @Override
    public void onGroupMoved(tracks.RefreshFooter group, int fromPosition, int toPosition) { }

    @Override
    public void onGroupUpdated(tracks.RefreshFooter group, boolean moved, float maxX, int fromPosition, int toPosition, int groupExpand) { }

    @Override
    public void onTrackUpdated(tracks.RefreshHeader track, boolean animated, float maxX, int fromPosition, int toPosition, int trackExpand) { }

    /**
     * All three arguments are marked non-null, so overrides need no null checks.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) { }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) { }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) { }

    @Override
    public void onGroupReordered(tracks.RefreshFooter group, int fromPosition, int toPosition) { }

    @Override
    public void onTrackMoved(tracks.RefreshHeader track, int fromPosition, int toPosition) { }

    @Override
    public void onTrackRemoved(tracks.RefreshHeader track, int fromPosition, int position1Count) { }
}
