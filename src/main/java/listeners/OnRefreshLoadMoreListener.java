package listeners;

/**
 * Combines the refresh and load-more callbacks so one object can receive both.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener { }
