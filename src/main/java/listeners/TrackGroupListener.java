package listeners;

/**
 * Single listener type covering record, track and group callbacks. Extend
 * DefaultTrackGroupListener to override only some of them.
 */
public interface TrackGroupListener extends CompositeRecordListener, TrackListener {
    void onTrackChanged(tracks.Track track, boolean animated);
    void onGroupChanged(tracks.Group group, boolean animated);
    void onGroupMoved(tracks.Group group, int fromPosition, int toPosition);
    void onGroupUpdated(tracks.Group group, boolean moved, float maxX, int fromPosition, int toPosition, int groupExpand);
    void onTrackUpdated(tracks.Track track, boolean animated, float maxX, int fromPosition, int toPosition, int trackExpand);
    void onGroupReordered(tracks.Group group, int fromPosition, int toPosition);
    void onTrackMoved(tracks.Track track, int fromPosition, int toPosition);
    void onTrackRemoved(tracks.Track track, int fromPosition, int position1Count);
}
