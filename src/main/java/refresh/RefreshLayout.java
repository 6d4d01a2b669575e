package refresh;

/**
 * 下拉刷新布局的类型：刷新布局把自己交给 listeners.OnRefreshListener.onRefresh
 */
public interface RefreshLayout {
}
