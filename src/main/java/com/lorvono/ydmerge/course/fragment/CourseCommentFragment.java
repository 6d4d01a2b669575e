/*
 * Shows the comments carried in the host activity's course entity in a RecyclerView, with a link
 * that opens the full comment list for the course. initView configures the list and adapter once
 * and then calls loadComments. A refresh runs loadComments again when visible, or defers it to
 * onResume through pendingRefresh. loadComments writes into adapter and lookMoreText, so initView
 * must have run before any reload.
 */
package com.lorvono.ydmerge.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.adapter.CommentListAdapter;
import com.lorvono.ydmerge.entity.CommentEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

/**
 * 课程评论
 */
public class CourseCommentFragment extends BaseLazyFragment {

    //父容器
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    //评论列表
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    //评论列表适配器
    public CommentListAdapter adapter;
    /**
     * Shown only when the embedded list is non-empty and the course reports more than five
     * comments.
     */
    @BindView(R.id.look_more_text)
    public TextView lookMoreText;
    //父Activity
    public CourseDetailsActivity activity;
    //课程实体
    public CourseEntity course;
    /**
     * Set by a refresh while hidden; cleared and acted on in onResume.
     */
    public boolean pendingRefresh = false;

    private void loadComments() {
        // Reassigned on each load so onClick passes the latest course id.
        course = activity.getCourseEntity();
        List<CommentEntity> comments = course.getCommentList();
        // The link follows the total commentNum, not the list size: with commentNum 8 and 5
        // comments in the list it is visible, and with commentNum 5 it is hidden.
        if (comments != null && comments.size() > 0) {
            showContent();
            adapter.setList(comments);
            //显示或隐藏更多评论
            if (course.getCommentNum() > 5) {
                lookMoreText.setVisibility(View.VISIBLE);
            } else {
                lookMoreText.setVisibility(View.GONE);
            }
        } else {
            // An empty list hides the link whatever the comment count.
            lookMoreText.setVisibility(View.GONE);
            showEmpty();
        }
    }

    @Override
    public void initView() {
        setStateView(StateView.inject(linearLayout), false);
        //评论内容展示
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CommentListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Load-more paging is turned off; more comments are reached through the link instead.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        //显示评论数据
        loadComments();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (CourseDetailsActivity) context;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_comment, container, false);
    }

    @Override
    public void initData() {
        // The fragment itself is the listener, and its onClick calls the base handler before its
        // own switch.
        lookMoreText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.look_more_text:
                //显示更多课程评论
                Bundle bundle = new Bundle();
                // The type "goods" with the course id asks CommentListActivity for course-level
                // comments; the outline fragment passes "section" for a single section.
                bundle.putString("type", "goods");
                bundle.putString("otherId", course.getCourseId());
                startActivityWithBundle(CommentListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (needInit) return;
        if (isVisible) {
            loadComments();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadComments();
        }
    }
}
