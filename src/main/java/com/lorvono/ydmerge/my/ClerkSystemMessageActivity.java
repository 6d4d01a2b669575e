/*
 * Lists the user's messages (type 0) or system notices (type 1) in a paged list with
 * pull-to-refresh. initView reads the type from the extras, wires the adapter and makes the first
 * loadNotices call. Refresh resets to page 1 and load-more asks for the next page, both through
 * the shared pageNumber field. Each successful page clears a local unread flag for its type,
 * replaces or appends the list, and advances pageNumber until the last page. Tapping a mock-exam
 * message opens its paper report, and tapping a "more" or "image" notice opens it in
 * WebViewActivity.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import lifecycle.LifecycleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PageEntity;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.adapter.UserNoticeAdapter;
import com.lorvono.ydmerge.question.PaperReportActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import refresh.RefreshLayout;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import dispose.AutoDisposeUtils;

import utils.AssetUtils;
import util.SpUtils;

/*
 * 小秘书，系统通知
 * */
public class ClerkSystemMessageActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.stateView)
    public StateView stateView;

    public Bundle bundle;

    /**
     * The page to request next. At 1 the response replaces the list instead of being appended, and
     * the value advances only after a page that is not the last.
     */
    public int pageNumber = 1; // 页面

    /**
     * 0 or 1 from the extras. Any other value leaves the title unchanged, sends no "type"
     * parameter and makes item taps do nothing.
     */
    public int type; // 消息类型

    public UserNoticeAdapter noticeAdapter; // 通知

    @Override
    public void initData() {
        // 返回
        leftLayout.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);

        // Resetting to 1 makes the next response replace the list instead of appending to it.
        pageNumber = 1;

        if (noticeAdapter != null) {
            noticeAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }

        loadNotices();
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras the screen stays blank: no adapter is created and no request is sent.
            return;
        }
        type = extras.getInt("type", 0);
        if (type == 0) {
            title.setText("小秘书");
        } else if (type == 1) {
            title.setText("系统公告");
        }
        setSmartRefreshLayout(refreshLayout);
        setStateView(stateView, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        noticeAdapter = new UserNoticeAdapter(this, type);
        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Auto load-more calls this activity's onLoadMore as the list nears its end.
        noticeAdapter.getLoadMoreModule().setAutoLoadMore(true);
        noticeAdapter.setOnItemClickListener(this);
        noticeAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        showLoading();

        loadNotices();
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        MessageEntity noticeBean = (MessageEntity) adapter.getItem(position);
        if (type == 0) { // 消息
            // A null type or id becomes an empty string, so a message with no id is passed on with
            // an empty paperId.
            String mockTypeName = AssetUtils.nullToEmpty(noticeBean.getType()); // 消息类型
            String arkoseWallId = AssetUtils.nullToEmpty(noticeBean.getOtherId()); // id

            if (TextUtils.equals(mockTypeName, "mockExam")) { // 模考大赛 - 显示试卷解析
                bundle = new Bundle();
                bundle.putString("paperId", arkoseWallId);
                navigateToWithBundle(PaperReportActivity.class, bundle);
            }
        } else if (type == 1) { // 通知
            String newType = noticeBean.getType();
            // Opens only the notice kinds from which WebViewActivity can build a URL. The whole
            // entity is passed and read there in its "notice" branch.
            if ("more".equals(newType) || "image".equals(newType)) {
                bundle = new Bundle();
                bundle.putString("type", "notice");
                bundle.putSerializable("entity", noticeBean);
                navigateToWithBundle(WebViewActivity.class, bundle);
            }
        }
    }

    /*
     * 加载通知
     * */
    private void loadNotices() {
        Map<String, Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        map.put("userId", userId);
        // The request uses pageNumber as it stands when called, so refresh and load-more must set
        // it first.
        map.put("page.currentPage", pageNumber);
        if (type == 0) {
            map.put("type", "user");
        } else if (type == 1) {
            map.put("type", "sys");
        }

        ApiClient.getService().fetchNotice(map)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDisposeUtils.autoDispose(LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<MessageEntity>() {

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                    }

                    @Override
                    public void onSuccess(MessageEntity messageEntity, String message) {
                        try {
                            stateView.showContent();

                            if (type == 0) {
                                // Marks this type's messages as read locally once a page arrives,
                                // even an empty one.
                                SpUtils.put(ClerkSystemMessageActivity.this, "userMessage", false);
                            } else if (type == 1) {
                                SpUtils.put(ClerkSystemMessageActivity.this, "sysMessage", false);
                            }

                            PageEntity page = messageEntity.getPage();
                            List<MessageEntity> noticeList = messageEntity.getNoticeList();
                            // An empty first page shows the empty state; an empty later page just
                            // ends load-more.
                            if (noticeList == null || noticeList.size() <= 0) {
                                if (pageNumber == 1) {
                                    stateView.showEmpty();
                                } else {
                                    noticeAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                                return;
                            }

                            if (pageNumber == 1) {
                                // 重新刷新数据
                                noticeAdapter.setList(noticeList);
                            } else {
                                noticeAdapter.addData(noticeList);
                            }
                            // Example: with 3 pages in total, pages 1 and 2 complete and move
                            // pageNumber up to 3. Page 3 then ends load-more, and pageNumber stays
                            // at 3.
                            if (pageNumber == page.getTotalPageSize()) {
                                noticeAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                noticeAdapter.getLoadMoreModule().loadMoreComplete();
                                pageNumber = pageNumber + 1;
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Turns pull-to-refresh back on after onLoadMore switched it off for the
                        // request.
                        refreshLayout.setEnabled(true);

                        finishRefresh();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // A failed first page shows the retry view. A failed later page keeps the
                        // list and marks load-more as failed, and pageNumber is unchanged, so the
                        // same page is asked for again.
                        if (pageNumber == 1) {
                            stateView.showRetry();
                        } else {
                            noticeAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clerk_system;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.left_layout: // 返回
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Pull-to-refresh is off while a page is appended, so a refresh cannot reset pageNumber in
        // the middle of a request.
        refreshLayout.setEnabled(false);

        loadNotices();
    }
}
