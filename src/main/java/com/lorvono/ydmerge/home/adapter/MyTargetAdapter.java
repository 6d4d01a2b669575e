/*
 * Binds the chosen categories as draggable chips, each filled with the main color and showing its
 * name. DraggableModule lets the list be reordered by dragging, and taps on the remove area are
 * delivered as child clicks.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.ClassifyEntity;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.module.DraggableModule;

public class MyTargetAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> implements DraggableModule {

    public Context context;

    public MyTargetAdapter(Context context) {
        super(R.layout.item_my_target);
        this.context = context;
        // Registering this id routes taps on the remove area to the child-click listener set by
        // the host, rather than to the item click.
        addChildClickViewIds(R.id.remove_layout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull ClassifyEntity classifyEntity) {
        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
        GradientDrawable gradientDrawable = (GradientDrawable) relativeLayout.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_main));
        helper.setText(R.id.name, classifyEntity.getName());
    }
}
