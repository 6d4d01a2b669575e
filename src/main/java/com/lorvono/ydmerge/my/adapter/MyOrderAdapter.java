/*
 * Binds order rows: each row gets a status label, a colour and a set of action buttons from
 * trxStatus, plus a nested vertical list of its detail items drawn by MyOrderChildAdapter. The
 * four action views are registered as child click targets, so the owner handles cancel, pay, view
 * and express taps through BaseQuickAdapter's child click listener. Implementing LoadMoreModule
 * lets the adapter take part in BaseQuickAdapter's load-more paging.
 */
package com.lorvono.ydmerge.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

import utils.AssetUtils;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class MyOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> implements LoadMoreModule {

    public Context context;

    public MyOrderAdapter(Context context) {
        super(R.layout.item_my_order);
        this.context = context;
        // These are the four action view ids registered for child clicks.
        addChildClickViewIds(R.id.cancel_order_text, R.id.liji_pay_text, R.id.look_other_text,R.id.look_express_text);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, OrderEntity item) {
        String type = item.getType();
        // The express button is hidden unless the order is a book and trxStatus is SUCCESS;
        // TextUtils.equals accepts a null status, which counts as not SUCCESS.
        if (!TextUtils.equals(type,"book") || !TextUtils.equals(item.getTrxStatus(), "SUCCESS")){
            holder.setGone(R.id.look_express_text,true);
        }
        // Mapped to empty, so a null status matches none of the four cases below.
        String trxStatus = AssetUtils.nullToEmpty(item.getTrxStatus());
        // INIT shows cancel and pay; SUCCESS, REFUND and CANCEL hide both and show
        // look_other_text, differing only in label and colour.
        if (TextUtils.equals(trxStatus, "INIT")) {
            holder.setText(R.id.order_state_text, "待支付");
            holder.setTextColor(R.id.order_state_text, ContextCompat.getColor(context, R.color.color_f5a623));
            holder.setVisible(R.id.cancel_order_text, true)
                    .setVisible(R.id.liji_pay_text, true)
                    .setGone(R.id.look_other_text, true);
        } else if (TextUtils.equals(trxStatus, "SUCCESS")) {
            holder.setText(R.id.order_state_text, "已完成");
            holder.setTextColor(R.id.order_state_text, Color.BLACK);
            // Re-shows the express button that a recycled row may have hidden.
            if (TextUtils.equals(type,"book")){
                holder.setVisible(R.id.look_express_text,true);
            }
            holder.setGone(R.id.cancel_order_text, true)
                    .setGone(R.id.liji_pay_text, true)
                    .setVisible(R.id.look_other_text, true);
        } else if (TextUtils.equals(trxStatus, "REFUND")) {
            holder.setText(R.id.order_state_text, "已退款");
            holder.setTextColor(R.id.order_state_text, ContextCompat.getColor(context, R.color.color_9b));
            holder.setGone(R.id.cancel_order_text, true)
                    .setGone(R.id.liji_pay_text, true)
                    .setVisible(R.id.look_other_text, true);
        } else if (TextUtils.equals(trxStatus, "CANCEL")) {
            holder.setText(R.id.order_state_text, "已取消");
            holder.setTextColor(R.id.order_state_text, ContextCompat.getColor(context, R.color.color_9b));
            holder.setGone(R.id.cancel_order_text, true)
                    .setGone(R.id.liji_pay_text, true)
                    .setVisible(R.id.look_other_text, true);
        }

        // set item recycler data
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The layout manager and child adapter are rebuilt on every bind, while the divider is
        // added only when the inner list has none yet.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // a recycled row already has its divider: adding one on every bind made the gaps grow
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LinearDividerDecoration(1, false, true, 2));
        }

        List<OrderEntity> detailList = item.getDetailList();
        MyOrderChildAdapter childAdapter = new MyOrderChildAdapter(context, detailList);
        recyclerView.setAdapter(childAdapter);
        // Forwards touches on the inner list to the row view and returns its result, so pressing
        // inside the inner list still reaches the row's own touch handling.
        recyclerView.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));

        // The count is the detail list size, so 3 items give "共3件商品，应付 ¥ " followed by the amount
        // in price_text; the child adapter keeps showPrice false, so per-item prices stay hidden.
        holder.setText(R.id.content, "共" + detailList.size() + "件商品，应付 ¥ ")
                .setText(R.id.price_text, item.getAmount());
    }
}
