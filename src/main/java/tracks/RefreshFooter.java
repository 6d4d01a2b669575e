package tracks;

/**
 * 刷新布局的底部（上拉加载时显示）
 */
public interface RefreshFooter {
}
