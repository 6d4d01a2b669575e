/*
 * Shows the list of strings given at construction as tag items, setting each string into the name
 * view.
 */
package com.lorvono.ydmerge.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyTargetTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyTargetTagAdapter(List<String> list) {
        super(R.layout.item_my_target_tag, list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull String name) {
        helper.setText(R.id.name, name);
    }
}
