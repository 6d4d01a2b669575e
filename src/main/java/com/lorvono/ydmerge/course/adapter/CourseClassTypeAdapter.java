/*
 * Binds course class-type chips, filling the chip whose id equals selectedId with the main color
 * and white text. All other chips get a white background with a grey border and text.
 * setSelectedId only stores the id, so the highlight moves only when rows are rebound.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.jetbrains.annotations.NotNull;

public class CourseClassTypeAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    public String selectedId;

    public CourseClassTypeAdapter(Context context) {
        super(R.layout.item_course_class_type);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CourseEntity item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());

        // mutate() keeps this recolor on this chip only, since the chips share one background
        // resource.
        GradientDrawable drawable = (GradientDrawable) name.getBackground().mutate();
        // A null selectedId highlights nothing unless an item's id is also null, since
        // TextUtils.equals counts two nulls as equal.
        if (TextUtils.equals(selectedId, item.getId())) {
            drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            drawable.setColor(ContextCompat.getColor(context, R.color.color_main));
            name.setTextColor(Color.WHITE);
        } else {
            drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_4a));
            drawable.setColor(Color.WHITE);
            name.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
