package refresh;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle, under the name this app calls it by
 * (MyApplication passes HeaderStyle.DEFAULT to the ClassicsHeader's style setter).
 */
public enum HeaderStyle {
    DEFAULT
}
