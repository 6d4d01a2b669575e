/*
 * Shows one shipping record per row: goods name, then receiver and mobile joined by three spaces,
 * then address, plus a logistics block only for records marked as sent.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.ExpressEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @说明: 我的快递Adapter
 */
public class MyExpressAdapter extends BaseQuickAdapter<ExpressEntity, BaseViewHolder> {

    public Context context;

    /**
     * Registering look_express_text makes BaseQuickAdapter report taps on it through the child
     * click listener that the owner sets.
     */
    public MyExpressAdapter(Context context, @Nullable List<ExpressEntity> data) {
        super(R.layout.item_my_express, data);
        this.context = context;
        // The look-express view id is registered for child clicks on construction.
        addChildClickViewIds(R.id.look_express_text);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ExpressEntity item) {
        holder.setText(R.id.course_name, item.getGoodsName())
                .setText(R.id.user_info_text, item.getReceiver() + "   " + item.getMobile())
                .setText(R.id.address_text, item.getAddress());
        // Both branches set the block's visibility, so a recycled row never keeps the previous
        // record's logistics text visible.
        if (item.isIsSend()) {
            holder.setVisible(R.id.express_layout, true);
            holder.setText(R.id.request_text, item.getLogistics());
        } else {
            holder.setGone(R.id.express_layout, true);
        }
    }
}
