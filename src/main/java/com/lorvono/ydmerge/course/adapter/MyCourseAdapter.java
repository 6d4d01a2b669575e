/*
 * Binds each course row of the learner's course list: name and profession text, a studied/total
 * hours line with the numbers tinted in the main color, a status line chosen by the show-time
 * code, a horizontal strip of teacher heads, and a white bordered start button. The nested teacher
 * list is configured once per recycled row view and gets a fresh adapter on every bind, while its
 * touches are passed on to the row itself.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.TeacherEntity;
import com.lorvono.ydmerge.home.adapter.TeacherHeadAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    public MyCourseAdapter(Context context) {
        super(R.layout.item_my_course);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        holder.setText(R.id.name, item.getName())
                .setText(R.id.professionName, item.getProfessionName());

        TextView hour_text = holder.getView(R.id.hour_text);
        // Studied over total hours; for example, 3 studied of 10 gives "3/10".
        String numText = item.getStudyHour() + "/" + item.getClassHour();
        hour_text.setText("已学习 " + numText + " 课时");

        SpannableString ss = new SpannableString(hour_text.getText().toString());
        ForegroundColorSpan fs = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
        // The prefix "已学习 " is four characters, so the span starts at index 4 and covers exactly
        // numText; with "3/10" it tints indices 4 to 8.
        ss.setSpan(fs, 4, numText.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hour_text.setText(ss);

        int showTime = item.getShowTime();
        // Code 0 shows completion from the finish flag, 1 the expiry time, and 2 the days left;
        // any other code leaves state_text as it was.
        switch (showTime) {
            case 0:
                if (item.isIsFinish()) {
                    holder.setText(R.id.state_text, "已完成全部任务");
                } else {
                    holder.setText(R.id.state_text, "有未观看的视频");
                }
                break;
            case 1:
                holder.setText(R.id.state_text, "过期时间 " + item.getLoseTime());
                break;
            case 2:
                holder.setText(R.id.state_text, "还有" + item.getLoseTime() + "天过期");
                break;
            default:
                break;
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The tag marks a RecyclerView that is already configured; without it every rebind of a
        // recycled row would add one more divider decoration and widen the gaps.
        if (recyclerView.getTag() == null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            LinearDividerDecoration decoration = new LinearDividerDecoration(0, 30);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setTag(decoration);
        }

        List<TeacherEntity> teacherList = item.getTeacherList();
        // A new teacher adapter is built on each bind so the strip always matches this course's
        // list.
        TeacherHeadAdapter adapter = new TeacherHeadAdapter(context, teacherList);
        recyclerView.setAdapter(adapter);

        // 解决嵌套传递touch event的问题
        recyclerView.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));

        TextView begin_study = holder.getView(R.id.begin_study);
        // The cast requires the layout background to be a GradientDrawable; it gets a white fill
        // and a 2-pixel border in the main color.
        GradientDrawable gradientBorder = (GradientDrawable) begin_study.getBackground();
        gradientBorder.setColor(Color.WHITE);
        gradientBorder.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
    }

}
