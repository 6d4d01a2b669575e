/*
 * Shows practice items as rows with a name and a completion state. An item with finish equal to 1
 * shows the completed label, a visible icon, its accuracy percentage and the main color on the
 * marker background. Any other value shows the pending label, hides the icon and clears the
 * accuracy.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CoursePracticeEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 课程练习
 */
public class CoursePracticeAdapter extends BaseQuickAdapter<CoursePracticeEntity, BaseViewHolder> {

    public Context context;

    public CoursePracticeAdapter(Context context) {
        super(R.layout.item_course_practice);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CoursePracticeEntity data) {
        holder.setText(R.id.name, data.getName());
        View view = holder.getView(R.id.view);
        // mutate() gives this view its own drawable state, so setColor does not recolor other
        // views that share the same background resource; the cast requires the background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        // Only exactly 1 counts as finished; every other value takes the pending branch.
        if (data.getFinish() == 1) {
            holder.setText(R.id.state_text, "已完成");
            holder.setVisible(R.id.imageView, true);
            holder.setText(R.id.accuracy_text, "正确率" + data.getAccuracy() + "%");
            drawable.setColor(ContextCompat.getColor(context, R.color.color_main));
        } else {
            holder.setText(R.id.state_text, "待完成");
            holder.setGone(R.id.imageView, true);
            holder.setText(R.id.accuracy_text, "");
            drawable.setColor(ContextCompat.getColor(context, R.color.color_d5));
        }
    }
}
