package refresh;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (MyApplication passes SpinnerStyle.DEFAULT to
 * ClassicsHeader.setSpinnerStyle).
 */
public enum SpinnerStyle {
    DEFAULT
}
