package contract;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * BaseActivity as the list load-more listener (adapter.getLoadMoreModule().setOnLoadMoreListener(this)).
 * onReload is the page's reload hook that onLoadMore runs.
 */
public interface ViewContract extends OnLoadMoreListener {

    void onReload();
}
