/*
 * Shows a subject's courses with name and label price, checking the one that equals selectedCourse
 * and unchecking the rest. Selection is a single field set by the parent adapter. Setting it does
 * not redraw, so whoever calls the setter must refresh the list.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UniteApplyChildAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;
    /**
     * Null means no course is selected; matching uses equals, so an equal copy of a course counts
     * as selected.
     */
    public CourseEntity selectedCourse;

    public CourseEntity getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(CourseEntity selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public UniteApplyChildAdapter(Context context, @Nullable List<CourseEntity> data) {
        super(R.layout.item_unite_apply_child, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseEntity item) {
        holder.setText(R.id.name, item.getName())
                .setText(R.id.price, item.getLabelPrice());

        ImageView imageView = holder.getView(R.id.imageView);
        // Every path sets an image, so recycled rows never keep a stale mark.
        if (selectedCourse != null) {
            if (item.equals(selectedCourse)) {
                imageView.setImageResource(R.drawable.img_lesson_item_mark_checked);
            } else {
                imageView.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
            }
        } else {
            imageView.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
        }
    }

}
