/*
 * Shows each teaching entry as a row in the item_course_teach layout with its name as the only
 * bound field; the initial list may be passed to the constructor and may be null.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseTeachEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CourseTeachAdapter extends BaseQuickAdapter<CourseTeachEntity, BaseViewHolder> {

    public Context context;

    public CourseTeachAdapter(Context context, @Nullable List<CourseTeachEntity> data) {
        super(R.layout.item_course_teach, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseTeachEntity data) {
        holder.setText(R.id.name,data.getName());

    }
}
