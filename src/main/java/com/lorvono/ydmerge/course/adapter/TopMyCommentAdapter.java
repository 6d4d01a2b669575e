/*
 * Binds each of the user's top-level comments with its time and text, and a nested list of replies
 * under it. The reply list cannot scroll vertically, so it sizes to its content inside the outer
 * row. It is hidden when there are no replies.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CommentEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TopMyCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public Context context;
    /**
     * Points to the reply adapter of the most recently bound row only.
     */
    public CommentChildListAdapter childAdapter;

    public TopMyCommentAdapter(Context context) {
        super(R.layout.item_comment_list_top);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CommentEntity item) {
        holder.setText(R.id.time, item.getCreateTimeStr());
        holder.setText(R.id.content, item.getContent());

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        GradientDrawable gradientDrawable = (GradientDrawable) recyclerView.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_f8));
        recyclerView.setHasFixedSize(true);
        // A new layout manager is set on each bind; turning off vertical scrolling leaves
        // scrolling to the outer list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<CommentEntity> childList = item.getChildList();
        if (childList != null && !childList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // The adapter is built even when the list is null or empty, replacing whatever a recycled
        // row held.
        childAdapter = new CommentChildListAdapter(context, childList);
        recyclerView.setAdapter(childAdapter);
    }

}
