/*
 * Fills each course row with name, profession, labels, price, and either a sales line or a red
 * countdown, and sets up a nested horizontal list of teacher avatars. The countdown, with a
 * struck-through original price, shows only while a discounted course has at least 1000 of
 * limitTime left. The hosting fragment lowers limitTime over time and rebinds rows, so this same
 * convert call redraws the countdown each time. A tap on any teacher avatar is reported through
 * TeacherHeadClickListener with the whole course.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import utils.AssetUtils;
import utils.TimeUtils;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class HomeCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> implements LoadMoreModule {

    public Context context;
    public TeacherHeadClickListener teacherHeadListener;

    public HomeCourseAdapter(Context context) {
        super(R.layout.item_home_course);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseEntity courseEntity) {
        // This prefix goes before the sell limit, and only when limitSellNum is positive.
        final String position = "\u9650\u552e";
        //课程名
        helper.setText(R.id.name, AssetUtils.nullToEmpty(courseEntity.getName()));
        //专业
        helper.setText(R.id.professionName, AssetUtils.nullToEmpty(courseEntity.getProfessionName()));
        //标签
        helper.setText(R.id.time, AssetUtils.nullToEmpty(courseEntity.getLabels()));
        //价格
        String labelPrice = courseEntity.getLabelPrice();
        // An empty label price, or a value of zero or less such as "0", hides the currency icon
        // and shows the fixed free text instead.
        if (!TextUtils.isEmpty(labelPrice) && Double.parseDouble(labelPrice) > 0) {
            helper.setVisible(R.id.money_image, true);
            helper.setText(R.id.money, AssetUtils.nullToEmpty(courseEntity.getLabelPrice()));
        } else {
            helper.setGone(R.id.money_image, true);
            helper.setText(R.id.money, "免费");
        }

        TextView sources_money_text = helper.getView(R.id.sources_money_text);
        int limitSellNum = courseEntity.getLimitSellNum();
        // With discountType 0 the original-price view is hidden, and the content shows the sell
        // limit (if any) plus the studyNum sold count.
        if (courseEntity.getDiscountType() == 0) {
            sources_money_text.setVisibility(View.GONE);
            helper.setText(R.id.content, limitSellNum > 0 ? position + courseEntity.getLimitSellNum() + "人  已售" + courseEntity.getStudyNum() + "人" : "已售" + courseEntity.getStudyNum() + "人");
        } else {
            long limitTime = courseEntity.getLimitTime();
            // Below 1000 the countdown counts as over and the same sales text is shown. This
            // matches the fragment's tick, which stops lowering a time at that threshold.
            if (limitTime < 1000) {
                sources_money_text.setVisibility(View.GONE);
                helper.setText(R.id.content, limitSellNum > 0 ? position + courseEntity.getLimitSellNum() + "人  已售" + courseEntity.getStudyNum() + "人" : "已售" + courseEntity.getStudyNum() + "人");
            } else {
                sources_money_text.setVisibility(View.VISIBLE);
                sources_money_text.setText("¥" + courseEntity.getPrice());
                sources_money_text.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                String formatCountdown = TimeUtils.formatCountDown(limitTime);
                SpannableString spannableString = new SpannableString("剩" + formatCountdown + "结束");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ef4e3c));
                // The span covers only the formatted countdown. With one leading character and a
                // countdown of length 8, characters 1 to 9 turn red and the trailing text stays
                // plain.
                spannableString.setSpan(foregroundColorSpan, 1, formatCountdown.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.content, spannableString);
            }
        }

        //老师列表
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The tag marks a recycled nested list as already configured. Without it, each rebind
        // would add another divider decoration and the gaps would grow.
        if (recyclerView.getTag() == null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(RecyclerView.HORIZONTAL, 30);
            recyclerView.addItemDecoration(linearDividerDecoration);
            recyclerView.setTag(linearDividerDecoration);
        }
        // A new teacher adapter is made on every bind, so its click listener captures this row's
        // course.
        BaseQuickAdapter<TeacherEntity, BaseViewHolder> baseQuickAdapter = new TeacherHeadAdapter(context, courseEntity.getTeacherList());
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener((baseQuickAdapter1, view, i) -> {
            if (teacherHeadListener != null) {
                teacherHeadListener.onTeacherHeadClick(courseEntity);
            }
        });
    }

    public void setOnClickTeacherHeadListener(TeacherHeadClickListener teacherHeadListener) {
        this.teacherHeadListener = teacherHeadListener;
    }

    public interface TeacherHeadClickListener {
        void onTeacherHeadClick(CourseEntity courseEntity);
    }
}
