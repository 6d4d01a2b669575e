/*
 * Collects the refresh and load-more callbacks, the state-change callback and the header and
 * footer callbacks declared here into one type, so a single object can be registered for all of
 * them. An implementer must supply every method. SimpleMultiPurposeListener gives empty ones to
 * extend.
 */
package listeners;

/**
 * Single listener type covering refresh, load-more, state, header and footer callbacks. Extend
 * SimpleMultiPurposeListener to override only some of them.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
    void onHeaderFinish(tracks.RefreshHeader header, boolean success);
    void onFooterFinish(tracks.RefreshFooter footer, boolean success);
    void onGroupMoved(tracks.RefreshFooter footer, int fromPosition, int toPosition);
    void onFooterMoving(tracks.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);
    void onHeaderMoving(tracks.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
    void onGroupReordered(tracks.RefreshFooter footer, int fromPosition, int toPosition);
    void onTrackMoved(tracks.RefreshHeader header, int fromPosition, int toPosition);
    void onTrackRemoved(tracks.RefreshHeader header, int fromPosition, int position1Count);
}
