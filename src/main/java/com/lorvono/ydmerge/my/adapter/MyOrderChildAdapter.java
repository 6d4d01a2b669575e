/*
 * Lists the goods of one order, one name per row, with a price block shown only while showPrice is
 * true.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.OrderEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyOrderChildAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    public Context context;
    /**
     * False unless setShowPrice is called; MyOrderAdapter never calls it, so its inner lists hide
     * prices.
     */
    public boolean showPrice = false;

    public MyOrderChildAdapter(Context context, @Nullable List<OrderEntity> data) {
        super(R.layout.item_my_order_child, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, OrderEntity item) {
        holder.setText(R.id.name, item.getGoodsName());
        if (showPrice) {
            holder.setVisible(R.id.price_layout, true);
            holder.setText(R.id.price_text, item.getGoodsPrice());
        } else {
            holder.setGone(R.id.price_layout, true);
        }
    }

    /**
     * Changes only the flag; rows already bound keep their price visibility until the adapter
     * rebinds them.
     */
    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }
}
