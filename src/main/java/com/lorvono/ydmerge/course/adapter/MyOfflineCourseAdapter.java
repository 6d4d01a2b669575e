/*
 * Binds each downloaded course row with its name and a count of finished downloads. In select mode
 * it also shows a check mark that reflects whether the course id is in the selected list. Both
 * mode and selection are set from outside and take effect only on the next bind.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyOfflineCourseAdapter extends BaseQuickAdapter<CourseDownloadEntity, BaseViewHolder> {

    public Context context;
    public boolean selectMode = false;
    public List<String> selectedIds;

    public MyOfflineCourseAdapter(Context context) {
        super(R.layout.item_my_offline_course);
        this.context = context;
        // Clicks on relativeLayout reach the adapter's child-click listener rather than the item
        // click listener.
        addChildClickViewIds(R.id.relativeLayout);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CourseDownloadEntity item) {
        holder.setText(R.id.name, item.getCourseName());

        int number = item.getDownloadSuccessList().size();
        String numText = "已下载 " + number + " 个文件";
        SpannableString ss = new SpannableString(numText);
        ForegroundColorSpan fs = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
        // "已下载 " is four characters, so the tint starts at index 4 and spans the digits of the
        // count; 12 files tints indices 4 to 6.
        ss.setSpan(fs, 4, ("" + number).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.content, ss);

        if (selectMode) {
            holder.setVisible(R.id.select_image, true);

            // A null or empty list counts as nothing selected.
            if (selectedIds == null || selectedIds.size() <= 0 || !selectedIds.contains(item.getCourseId())) {
                holder.setImageResource(R.id.select_image, R.drawable.img_lesson_item_mark_unchecked);
            } else {
                holder.setImageResource(R.id.select_image, R.drawable.img_lesson_item_mark_checked);
            }
        } else {
            holder.setGone(R.id.select_image, true);
        }
    }

    /**
     * Only stores the flag; the caller must refresh the list to show or hide the marks.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

}
