/*
 * Binds today's task rows: name, teacher and time range, a course-type badge, a study button
 * driven by the study status, and an optional homework section. The homework section appears only
 * when the course has papers. Its button unlocks only once the course is studied and turns grey
 * when all papers are done. Clicks on practice_layout go to the adapter's child-click listener.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.jetbrains.annotations.NotNull;

public class TodayTaskAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;

    public TodayTaskAdapter(Context context) {
        super(R.layout.item_today_task);
        this.context = context;
        addChildClickViewIds(R.id.practice_layout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        holder.setText(R.id.name, item.getName())
                .setText(R.id.content, item.getTeacherName() + "   " + item.getStartTimeStr() + "-" + item.getEndTimeStr());

        TextView course_type = holder.getView(R.id.course_type);
        // The cast requires a GradientDrawable background; the badge gets 10-pixel rounded
        // corners, a main-color border and a white fill before its text is chosen.
        GradientDrawable typeDrawable = (GradientDrawable) course_type.getBackground();
        typeDrawable.setCornerRadius(10);
        typeDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        typeDrawable.setColor(Color.WHITE);
        // Only "3" checks live status: "back" shows replay, anything else live; other types clear
        // the text.
        if (TextUtils.equals(item.getType(), "2")) {
            // 录播
            course_type.setText("录播");
        } else if (TextUtils.equals(item.getType(), "3")) {
            // 直播
            String liveStatus = item.getLiveStatus();
            if (TextUtils.equals(liveStatus, "back")) {  // 回放
                course_type.setText("回放");
            } else {
                course_type.setText("直播");
            }
        } else {
            course_type.setText("");
        }

        TextView go_study = holder.getView(R.id.go_study);
        // mutate() keeps this button's colors from carrying over to other views that use the same
        // background resource.
        GradientDrawable goStudyDrawable = (GradientDrawable) go_study.getBackground().mutate();

        int studyStatus = item.getStudyStatus();
        // 0 and 1 both show the filled "去学习" button, and 2 shows a grey-outlined "已学习"; any other
        // value leaves the button as the last bind left it.
        switch (studyStatus) {
            case 0:
            case 1:
                goStudyDrawable.setStroke(0, 0);
                goStudyDrawable.setColor(ContextCompat.getColor(context, R.color.color_main));

                go_study.setText("去学习");
                go_study.setTextColor(Color.WHITE);
                break;
            case 2:
                goStudyDrawable.setStroke(1, ContextCompat.getColor(context, R.color.color_9b));
                goStudyDrawable.setColor(Color.WHITE);

                go_study.setText("已学习");
                go_study.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                break;
        }

        View practiceView = holder.getView(R.id.practiceView);
        LinearLayout practice_layout = holder.getView(R.id.practice_layout);
        TextView practice_name = holder.getView(R.id.practice_name);
        TextView practice_state = holder.getView(R.id.practice_state);

        int paperNum = item.getPaperNum();
        int finishPaperNum = item.getFinishPaperNum();

        // With paperNum 3 and finishPaperNum 1 the label reads "课后作业 (1/3)"; the divider and
        // layout are hidden when there are no papers.
        if (paperNum > 0) {
            practiceView.setVisibility(View.VISIBLE);
            practice_layout.setVisibility(View.VISIBLE);
            practice_name.setText("课后作业 (" + finishPaperNum + "/" + paperNum + ")");
            holder.setText(R.id.success_number_text, item.getFinishNum() + "人已完成");

            GradientDrawable practiceDrawable = (GradientDrawable) practice_state.getBackground().mutate();

            // Studied courses show "去完成" until finishPaperNum equals paperNum, then a grey "已完成";
            // for example, 3/3 is done and 1/3 is not.
            if (item.getStudyStatus() == 2) {  // 已学习
                if (paperNum == finishPaperNum) {
                    practiceDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
                    practiceDrawable.setColor(Color.WHITE);

                    practice_state.setText("已完成");
                    practice_state.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
                } else {
                    practiceDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
                    practiceDrawable.setColor(ContextCompat.getColor(context, R.color.color_main));

                    practice_state.setText("去完成");
                    practice_state.setTextColor(Color.WHITE);
                }
            } else {  // 未学习
                // Color 0 is fully transparent, so the locked state shows only grey text with no
                // visible border or fill.
                practiceDrawable.setStroke(2, 0);
                practiceDrawable.setColor(0);

                practice_state.setText("未解锁");
                practice_state.setTextColor(ContextCompat.getColor(context, R.color.color_9b));
            }
        } else {
            practiceView.setVisibility(View.GONE);
            practice_layout.setVisibility(View.GONE);
        }
    }

}
