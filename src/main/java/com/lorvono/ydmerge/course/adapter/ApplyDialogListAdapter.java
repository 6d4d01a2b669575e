/*
 * Lists course names in a dialog, where every row except the first shows a close control whose
 * taps reach the adapter's child-click listener.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.jetbrains.annotations.NotNull;

public class ApplyDialogListAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    public ApplyDialogListAdapter(Context context) {
        super(R.layout.item_unite_apply_dialog);
        this.context = context;
        addChildClickViewIds(R.id.close_layout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseEntity item) {
        int position = helper.getAdapterPosition();

        helper.setText(R.id.name, item.getName());
        // The first row is bound without a close control; each later row gets one.
        if (position == 0) {
            helper.setGone(R.id.close_layout, true);
        } else {
            helper.setVisible(R.id.close_layout, true);
        }
    }

}
