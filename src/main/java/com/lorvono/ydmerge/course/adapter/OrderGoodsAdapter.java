/*
 * Shows the courses of an order as rows holding each course name and its label price, read
 * straight from the given list.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrderGoodsAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    /**
     * The list may be null and is handed to the base adapter as the initial data; context is only
     * kept as a field.
     */
    public OrderGoodsAdapter(Context context, @Nullable List<CourseEntity> data) {
        super(R.layout.item_order_goods, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        holder.setText(R.id.name, item.getName())
                .setText(R.id.price_text, item.getLabelPrice());
    }

}
