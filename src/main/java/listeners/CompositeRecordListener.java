package listeners;

/**
 * Combines change and selection callbacks so one object can receive both.
 */
public interface CompositeRecordListener extends OnRefreshListener, RecordCallback { }
