/*
 * Binds paged course comments, supporting load-more through LoadMoreModule. Each row shows a round
 * avatar, name, time and text, plus a nested reply list. For that list, convert builds a new
 * CommentChildListAdapter over the comment's childList on every bind. The childAdapter field is
 * overwritten each time, so it refers only to the most recently bound row's replies.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.net.ApiUrls;
import app.net.GlideHelper;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * 课程评论列表适配器
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> implements LoadMoreModule {

    public Context context;
    public CommentChildListAdapter childAdapter;

    public CommentListAdapter(Context context) {
        super(R.layout.item_comment_list);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CommentEntity item) {

        //头像
        ImageView imageView = helper.getView(R.id.imageView);
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300)   // 过渡动画
                .setCrossFadeEnabled(true)
                .build();
        // 加载头像
        GlideHelper.withContext(context).load(ApiUrls.OSS_IMAGE_HOST + item.getAvatar())
                .transform(new CircleCrop())
                .placeholder(R.drawable.ic_personalcenter_portrait)
                .error(R.drawable.ic_personalcenter_portrait)
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);

        helper.setText(R.id.name, item.getUsername());
        helper.setText(R.id.time, item.getCreateTimeStr());
        helper.setText(R.id.content, item.getContent());

        //评论列表
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // This changes the drawable without mutate(), so it may also change other views that share
        // the same background resource.
        GradientDrawable drawable = (GradientDrawable) recyclerView.getBackground();
        drawable.setStroke(0, 0);
        drawable.setColor(ContextCompat.getColor(context, R.color.color_f8));
        recyclerView.setHasFixedSize(true);
        // A new layout manager is set on each bind, and it refuses vertical scrolling so the
        // nested list grows with its content inside the outer scrolling list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滑动
                return false;
            }
        });
        List<CommentEntity> list = item.getChildList();
        // The nested list is hidden when the comment has no replies, whether the list is null or
        // empty.
        if (list != null && !list.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // The adapter is rebuilt on each bind rather than updated, so each recycled row shows only
        // the current comment's replies.
        childAdapter = new CommentChildListAdapter(context, list);
        recyclerView.setAdapter(childAdapter);
    }
}
