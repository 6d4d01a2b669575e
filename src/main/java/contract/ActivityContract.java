package contract;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * BaseActivity as the list item-click listener (adapter.setOnItemClickListener(this)).
 */
public interface ActivityContract extends OnItemClickListener {
}
