/*
 * Shows a paged list of comments for one item, given by the "type" and "otherId" extras, with the
 * user's own comments in a header and a dialog for posting a new comment. The shared params map
 * holds the query. showComment advances the map's page number after every page that is not the
 * last, so onLoadMore only resends params, while onRefresh resets it to 1. showComment fills the
 * header count and top list, then sets or appends the page and updates the load-more footer.
 * onCommentPosted inserts the new comment locally when the list already has rows and reloads
 * otherwise.
 */
package com.lorvono.ydmerge.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.adapter.CommentListAdapter;
import com.lorvono.ydmerge.course.adapter.TopMyCommentAdapter;
import com.lorvono.ydmerge.entity.CommentEntity;
import com.lorvono.ydmerge.entity.PageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.order.CommentContract;
import app.order.CommentPresenter;

import dialog.CommentDialog;

import refresh.RefreshLayout;

public class CommentListActivity extends BaseMvpActivity<CommentPresenter> implements CommentContract.View {


    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    public CommentListAdapter adapter;
    public TopMyCommentAdapter topAdapter;
    /**
     * Page to request next; it starts at 1, is reset by onRefresh and is advanced only in
     * showComment.
     */
    public int currentPage = 1;
    public String type;
    public String otherId;
    public Map<String, Object> params = new HashMap<>();
    public View headerView;
    public TextView commentCountText;
    public LinearLayout myCommentLayout;
    public RecyclerView myCommentRecyclerView;
    /**
     * Stays 0 until the header is first laid out, so before that any scroll above 0 shows the
     * title.
     */
    public int headerHeight;
    /**
     * Total from the server, raised locally by one for each comment posted.
     */
    public int commentTotal = 0;
    public CommentDialog commentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initPresenter() {
        presenter = new CommentPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // The intent must carry extras, because getExtras() is dereferenced directly.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        otherId = extras.getString("otherId");
        params.put("type", type);
        params.put("otherId", otherId);
        params.put("page.currentPage", currentPage);
        params.put("queryUserId", userId);
        // For "goods" the bottom bar that opens the comment dialog is hidden, so comments cannot
        // be posted from this screen.
        if (TextUtils.equals(type, "goods")) {
            bottomLayout.setVisibility(View.GONE);
        }
        setSmartRefreshLayout(refreshLayout);
        setStateView(StateView.inject(relativeLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentListAdapter(this);
        recyclerView.setAdapter(adapter);
        initHeaderView();
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.setOnItemClickListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        presenter.loadComments(params);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        commentLayout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a 300 px header, an offset of 301 shows the title and an offset of
                // 300 clears it.
                int scrolledY = recyclerView.computeVerticalScrollOffset();
                if (scrolledY > headerHeight) {
                    title.setText("课程评价");
                } else {
                    title.setText("");
                }
            }
        });

    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();
        // Any load-more still pending is marked as failed.
        if (adapter != null)
            adapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * 初始化列表头布局
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.head_comment_list, null);
        adapter.addHeaderView(headerView);
        RelativeLayout headerRelativeLayout = headerView.findViewById(R.id.relativeLayout);
        commentCountText = headerView.findViewById(R.id.comment_number);
        myCommentLayout = headerView.findViewById(R.id.my_comment_layout);
        myCommentRecyclerView = headerView.findViewById(R.id.myRecyclerView);
        myCommentRecyclerView.setHasFixedSize(true);
        myCommentRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Vertical scrolling is turned off so the header's list does not scroll inside the outer
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        myCommentRecyclerView.setLayoutManager(manager);
        topAdapter = new TopMyCommentAdapter(this);
        myCommentRecyclerView.setAdapter(topAdapter);

        /**
         * 获取头布局view高度
         */
        headerRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, so headerHeight is measured
                // once and later size changes are not picked up.
                headerRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = headerRelativeLayout.getMeasuredHeight();
            }
        });
    }

    @Override
    public void showComment(CommentEntity commentEntity) {
        PageEntity page = commentEntity.getPage();
        commentTotal = page.getTotalResultSize();
        commentCountText.setText("（" + commentTotal + "）");
        List<CommentEntity> topList = commentEntity.getCommentTopList();
        // When the user already has comments, the bottom posting bar is hidden and those comments
        // are shown in the header.
        if (topList != null && topList.size() > 0) {
            bottomLayout.setVisibility(View.GONE);
            myCommentLayout.setVisibility(View.VISIBLE);
            topAdapter.setList(topList);
        }
        List<CommentEntity> commentList = commentEntity.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            if (currentPage == 1)
                adapter.setList(commentList);
            else adapter.addData(commentList);
            // A pull-to-refresh turned load-more off; it is on again once a page has arrived.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            // Example: with totalPageSize 3, pages 1 and 2 call loadMoreComplete and move params
            // to pages 2 and 3, and page 3 ends load-more. When there is only one page,
            // loadMoreEnd(true) also hides the end footer.
            if (currentPage == page.getTotalPageSize()) {
                if (currentPage == 1)
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                else
                    adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                params.put("page.currentPage", ++currentPage);
            }
        } else {
            // An empty page ends load-more when it is past page 1. When it is the first page and
            // the adapter holds no rows, the empty state is shown.
            title.setText("课程评价");
            if (currentPage > 1)
                adapter.getLoadMoreModule().loadMoreEnd();
            List<CommentEntity> data = adapter.getData();
            if (currentPage == 1 && (data == null || data.size() <= 0))
                showStateContent();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Any pull to refresh restarts from page 1.
        currentPage = 1;
        params.put("page.currentPage", currentPage);
        if (adapter != null)
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        presenter.loadComments(params);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Pull-to-refresh is disabled while a further page is loading.
        refreshLayout.setEnabled(false);
        presenter.loadComments(params);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.comment_layout:/*发表评论*/
                commentDialog = new CommentDialog(this);
                commentDialog.setCommentClickListener(new CommentDialog.NoteDialogListener() {
                    @Override
                    public void onCancel() {
                        commentDialog.cancel();
                    }

                    @Override
                    public void onSubmit(String content) {
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入评论内容");
                        } else {
                            // Sends the comment with the "add" action; onCommentPosted handles the
                            // reply.
                            presenter.postComment(userId, otherId, type, "add", content, null, false);
                        }
                    }
                });
                commentDialog.show();
                break;
        }
    }

    @Override
    public void onCommentPosted(String content, CommentEntity commentEntity) {
        // Relies on commentDialog still being set from the click that opened it.
        commentDialog.dismiss();
        List<CommentEntity> data = adapter.getData();
        if (data != null && data.size() > 0) {
            // The new comment is inserted locally at the top and shown as the user's only top
            // comment, under 我的评价 as showComment shows it. The count goes up by one without a
            // refetch.
            data.add(0, commentEntity);
            List<CommentEntity> topList = new ArrayList<>();
            topList.add(commentEntity);
            myCommentLayout.setVisibility(View.VISIBLE);
            topAdapter.setList(topList);
            adapter.setList(data);
            commentTotal += 1;
            commentCountText.setText("（" + commentTotal + "）");
        } else {
            // With no rows shown, the list is fetched again with the current params instead of
            // being edited locally.
            presenter.loadComments(params);
        }
        // After a successful post the empty-state view is cleared and the posting bar is hidden.
        clearStateView();
        bottomLayout.setVisibility(View.GONE);
    }
}
