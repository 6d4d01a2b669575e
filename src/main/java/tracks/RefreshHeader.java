package tracks;

/**
 * 刷新布局的头部（下拉时显示）
 */
public interface RefreshHeader {
}
