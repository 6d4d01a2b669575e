package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.TeacherEntity;

import app.net.ApiUrls;
import app.net.GlideHelper;

/**
 * Shows teacher rows with a round avatar, name, title and qualification. The avatar URL is
 * OSS_IMAGE_HOST followed by the teacher's photo path and is loaded through GlideHelper. The
 * portrait drawable stands in while loading and after a failure, and the loaded image fades in
 * over 300 ms.
 */
public class CourseTeacherAdapter extends BaseQuickAdapter<TeacherEntity, BaseViewHolder> {

    public Context context;

    public CourseTeacherAdapter(Context context) {
        super(R.layout.item_course_teacher);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, TeacherEntity data) {
        ImageView imageView = holder.getView(R.id.imageView);
        // With cross-fade enabled the placeholder fades out as the photo fades in, instead of the
        // photo being drawn over a still-visible placeholder.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        // Each bind issues a new load into the same ImageView, and that load replaces the one
        // started when the holder showed another teacher.
        GlideHelper.withContext(context)
                .load(ApiUrls.OSS_IMAGE_HOST + data.getPhoto())
                .placeholder(R.drawable.ic_personalcenter_portrait)
                .error(R.drawable.ic_personalcenter_portrait)
                .transform(new CircleCrop())
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);
        holder.setText(R.id.name, data.getName())
                .setText(R.id.title, data.getTitle())
                .setText(R.id.content, data.getQualification());
    }
}
