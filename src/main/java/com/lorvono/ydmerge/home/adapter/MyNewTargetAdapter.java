/*
 * Draws each category as a chip in one of three looks, chosen from a selection list the caller
 * provides through setSelectedItems. A chip is shown as selected, as unavailable once three items
 * are selected, or as plain. The adapter never changes that list itself.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.ClassifyEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyNewTargetAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> {

    public Context context;

    /**
     * Must be set before the first bind, because convert reads it without a null check. Membership
     * uses contains, so it depends on how ClassifyEntity defines equality.
     */
    public List<ClassifyEntity> selectedItems;

    public MyNewTargetAdapter(Context context) {
        super(R.layout.item_my_new_target);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull ClassifyEntity classifyEntity) {
        TextView nameText = helper.getView(R.id.name);
        nameText.setText(classifyEntity.getName());

        // mutate gives this view its own drawable, so the recoloring does not spread to other
        // views that share the same background.
        GradientDrawable nameTextDrawable = (GradientDrawable) nameText.getBackground().mutate();
        if (selectedItems.contains(classifyEntity)) {
            nameTextDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            nameTextDrawable.setColor(ContextCompat.getColor(context, R.color.color_d3f7f5));
            nameText.setTextColor(Color.BLACK);
        } else if (selectedItems.size() >= 3) {
            nameTextDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_f0));
            nameTextDrawable.setColor(ContextCompat.getColor(context, R.color.color_f0));
            nameText.setTextColor(ContextCompat.getColor(context, R.color.color_cc));
        } else {
            nameTextDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_a8));
            nameTextDrawable.setColor(Color.WHITE);
            nameText.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        }
    }

    public void setSelectedItems(List<ClassifyEntity> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
