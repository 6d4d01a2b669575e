/*
 * Lists finished downloads by section name and teacher name. In edit mode each row shows a check
 * mark, checked when its section id is in selectedIds; outside edit mode the mark is removed. The
 * setters only store values, so the caller must refresh the list to repaint rows.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 下载完成
 */
public class DownloadSuccessAdapter extends BaseQuickAdapter<CourseDownloadEntity, BaseViewHolder> {

    public Context context;
    public List<String> selectedIds;
    public boolean editMode = false;//默认不是编辑模式

    public DownloadSuccessAdapter(Context context) {
        super(R.layout.item_download_success);
        this.context = context;
        // Taps on relativeLayout are reported through the adapter's child-click listener rather
        // than as item clicks.
        addChildClickViewIds(R.id.relativeLayout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseDownloadEntity entity) {
        holder.setText(R.id.name, entity.getSectionName());
        holder.setText(R.id.content, entity.getTeacherName());
        if (editMode){
            holder.setVisible(R.id.select_image,true);
            // A null or empty list leaves every row unchecked; matching uses the section id, not
            // the entity's own id.
            if (selectedIds != null && selectedIds.size() > 0 && selectedIds.contains(entity.getSectionId())) {
                holder.setImageResource(R.id.select_image, R.drawable.img_lesson_item_mark_checked);
            }else {
                holder.setImageResource(R.id.select_image,R.drawable.img_lesson_item_mark_unchecked);
            }
        }else {
            // Gone rather than invisible, so outside edit mode the mark takes no space in the row.
            holder.setGone(R.id.select_image,true);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }
}
