/*
 * Binds course detail tab titles and marks the tab at selectedPosition with bold main-colored text
 * and a main-colored underline. Other tabs get normal grey text and a white underline. Only the
 * second tab (position 1) can show the extra icon, and only while showIcon is true. Both setters
 * only store values, so the host must rebind rows to show a change.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;

import org.jetbrains.annotations.NotNull;

public class CourseDetailsTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Context context;
    /**
     * Defaults to 0, so the first tab is highlighted until a position is set.
     */
    public int selectedPosition;
    public boolean showIcon;

    public CourseDetailsTabAdapter(Context context) {
        super(R.layout.item_course_details_tab);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        TextView textView = helper.findView(R.id.name);
        View line = helper.findView(R.id.view);
        textView.setText(item);
        // Tab 1 shows the icon only when showIcon is true; every other position always hides it,
        // which also clears it from recycled views.
        if (position == 1) {
            if (showIcon) {
                helper.setVisible(R.id.imageView, true);
            } else {
                helper.setGone(R.id.imageView, true);
            }
        } else {
            helper.setGone(R.id.imageView, true);
        }
        // The adapter position is compared with selectedPosition, so a value outside the list's
        // range highlights no tab.
        if (position == selectedPosition) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line.setBackgroundResource(R.drawable.rectangle_main_radius100_bg);
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line.setBackgroundResource(R.drawable.rectangle_white_radius20_bg);
        }

    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
