package listeners;

/**
 * Single listener type covering record, track and group callbacks. Extend
 * DefaultTrackGroupListener to override only some of them.
 */
public interface TrackGroupListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
    void onTrackChanged(tracks.RefreshHeader track, boolean animated);
    void onGroupChanged(tracks.RefreshFooter group, boolean animated);
    void onGroupMoved(tracks.RefreshFooter group, int fromPosition, int toPosition);
    void onGroupUpdated(tracks.RefreshFooter group, boolean moved, float maxX, int fromPosition, int toPosition, int groupExpand);
    void onTrackUpdated(tracks.RefreshHeader track, boolean animated, float maxX, int fromPosition, int toPosition, int trackExpand);
    void onGroupReordered(tracks.RefreshFooter group, int fromPosition, int toPosition);
    void onTrackMoved(tracks.RefreshHeader track, int fromPosition, int toPosition);
    void onTrackRemoved(tracks.RefreshHeader track, int fromPosition, int position1Count);
}
