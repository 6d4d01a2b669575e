package callback;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 列表条目点击回调
 */
public interface ItemClickCallback extends OnItemClickListener {
}
