/*
 * Shows a course's teachers as round avatars with names. HomeCourseAdapter creates one of these
 * per course row and attaches the click listener.
 */
package com.lorvono.ydmerge.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.TeacherEntity;

import java.util.List;

import utils.AssetUtils;

import app.net.ApiUrls;
import app.net.GlideHelper;

public class TeacherHeadAdapter extends BaseQuickAdapter<TeacherEntity, BaseViewHolder> {

    public Context context;

    /**
     * data is marked nullable; HomeCourseAdapter passes the course's teacher list straight
     * through.
     */
    public TeacherHeadAdapter(Context context, @Nullable List<TeacherEntity> data) {
        super(R.layout.item_teacher_head, data);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, TeacherEntity teacherEntity) {
        ImageView imageView=helper.getView(R.id.imageView);
        // The photo field is a path appended to the image host, and CircleCrop crops the loaded
        // bitmap into a circle.
        GlideHelper.withContext(context)
                .load(ApiUrls.OSS_IMAGE_HOST+teacherEntity.getPhoto())
                .transform(new CircleCrop())
                .into(imageView);

        helper.setText(R.id.name, AssetUtils.nullToEmpty(teacherEntity.getName()));
    }
}
