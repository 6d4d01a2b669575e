/*
 * Binds today's course rows: name, teacher, a bordered type badge and a start button whose text
 * and colors depend on the course type and live status. Every bind first resets the button to the
 * default main-colored "立即听课" look, and only then may the live branch grey it, so a recycled row
 * never keeps another course's state.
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

public class TodayCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;
    /**
     * Holds only the badge background built by the latest bind; each row gets its own new
     * drawable.
     */
    public GradientDrawable shapeDrawable;

    public TodayCourseAdapter(Context context) {
        super(R.layout.item_today_course);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        // A fresh drawable per bind keeps rows from sharing one background.
        shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setCornerRadius(10);

        shapeDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        shapeDrawable.setColor(Color.WHITE);

        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.teacher, item.getTeacherName());

        TextView type = holder.getView(R.id.type);
        type.setBackground(shapeDrawable);

        TextView begin_text = holder.getView(R.id.begin_text);
        // mutate() gives this view its own drawable state, so recoloring one button does not
        // change other views built from the same background resource.
        GradientDrawable beginDrawable = (GradientDrawable) begin_text.getBackground().mutate();
        beginDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        beginDrawable.setColor(Color.WHITE);
        begin_text.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        begin_text.setText("立即听课");

        // "2" is recorded, "3" is live; any other type clears the type text.
        if (TextUtils.equals(item.getType(), "2")) {
            // 录播
            type.setText("录播");
        } else if (TextUtils.equals(item.getType(), "3")) {
            // 直播
            type.setText("直播");
            String liveStatus = item.getLiveStatus();
            // "start" greys the button and shows whether the live class opens today; "back" keeps
            // the default button but relabels the badge as replay.
            if (TextUtils.equals(liveStatus, "start")) {
                if (item.isIsTodayLive()) {
                    begin_text.setText("今日开课");
                } else {
                    begin_text.setText("未开课");
                }
                begin_text.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                beginDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
            } else if (TextUtils.equals(liveStatus, "back")) {  // 回放
                type.setText("回放");
            }
        } else {
            type.setText("");
        }
    }
}
