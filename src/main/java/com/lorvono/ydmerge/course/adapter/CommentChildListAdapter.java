/*
 * Binds one reply row with an "@"-prefixed username, its creation time and its text.
 * CommentListAdapter builds one of these for each comment that has replies.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.List;

/**
 * 课程评论-子级-列表适配器
 */
public class CommentChildListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public Context context;

    public CommentChildListAdapter(Context context, @Nullable List<CommentEntity> data) {
        super(R.layout.item_comment_child_list, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CommentEntity item) {

        // The "@" is added here, so username should hold the bare name.
        helper.setText(R.id.name, "@" + item.getUsername());
        helper.setText(R.id.time, item.getCreateTimeStr());
        helper.setText(R.id.content, item.getContent());

    }
    
}
