/*
 * Shows a row of time labels. The one at selectedPosition is filled with the main color and has
 * white text, and the rest are black-bordered white. Position 0 is selected at start; changing it
 * only stores the index, so the caller must refresh the list to move the highlight.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.jetbrains.annotations.NotNull;

public class TodayCourseTimeAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;
    public int selectedPosition = 0;
    /**
     * Holds the drawable from the last bind; each label gets its own new one.
     */
    public GradientDrawable itemDrawable;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public TodayCourseTimeAdapter(Context context) {
        super(R.layout.item_today_course_time);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        TextView name = holder.getView(R.id.name);
        name.setText(item.getTime());

        itemDrawable = new GradientDrawable();
        itemDrawable.setShape(GradientDrawable.RECTANGLE);
        itemDrawable.setCornerRadius(10);
        // Compared with the holder's current adapter position, so with selectedPosition 2 only the
        // third label is filled.
        if (selectedPosition == holder.getAdapterPosition()) {
            itemDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            itemDrawable.setColor(ContextCompat.getColor(context, R.color.color_main));
            name.setTextColor(Color.WHITE);
        } else {
            itemDrawable.setStroke(2, Color.BLACK);
            itemDrawable.setColor(Color.WHITE);
            name.setTextColor(Color.BLACK);
        }
        name.setBackground(itemDrawable);
    }
}
