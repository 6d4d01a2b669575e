/*
 * Shows the signed-in user's order list one page at a time and lets each row cancel, pay, track
 * delivery or close this screen. Requests go through the presenter's getOrderList with the shared
 * queryParams map, which holds userId, page.currentPage and, once the checkbox has been clicked,
 * isSend. showOrders receives each page and either replaces or appends rows, advancing currentPage
 * after each page that is not the last. Pull-to-refresh, the checkbox and the results of the
 * detail and payment screens all reset paging to firstPage before asking again.
 */
package com.lorvono.ydmerge.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import order.OrderContract;
import order.OrderPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.course.PaymentCenterActivity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.entity.PageEntity;
import com.lorvono.ydmerge.my.adapter.MyOrderAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import refresh.RefreshLayout;

import callback.BaseViewCallback;

/**
 * @useDescribe 我的订单界面
 */
public class MyOrderActivity extends BaseMvpActivity<OrderPresenter> implements OrderContract.OrderView, BaseViewCallback {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.express_check)
    public CheckBox expressCheck;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateView)
    public StateView stateView;
    /**
     * Page numbers start at 1, and every reset writes this value into both currentPage and the
     * page.currentPage parameter.
     */
    public final int firstPage = 1;
    public final int pageLimit = 2;
    public MyOrderAdapter adapter;
    /**
     * Reused by every getOrderList call, so the userId and any isSend filter stay in force across
     * refresh, retry and load more.
     */
    public Map<String, Object> queryParams = new HashMap<>();
    /**
     * Page number of the request in flight. showOrders compares it with firstPage to choose
     * between replacing and appending rows.
     */
    public int currentPage = firstPage;
    public Bundle extras;

    @Override
    public void onPageRefresh() {
        // Puts the load-more footer into its failed state. The null check covers a call that comes
        // before initView has created the adapter.
        super.onPageRefresh();
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        expressCheck.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("我的订单");
        setSmartRefreshLayout(refreshLayout);
        setStateView(stateView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, true, 30));
        adapter = new MyOrderAdapter(this);
        recyclerView.setAdapter(adapter);
        // Auto load more fires this activity's load-more listener as the end of the list comes
        // into view.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The first request always asks for firstPage with only the userId filter.
        queryParams.put("userId", userId);
        queryParams.put("page.currentPage", currentPage);
        presenter.getOrderList(queryParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initPresenter() {
        presenter = new OrderPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showOrders(OrderEntity obj) {
        PageEntity page = obj.getPage();
        List<OrderEntity> trxOrderList = obj.getTrxOrderList();
        // A page that has rows is shown. An empty or null list is handled in the else branch,
        // where it means either no orders at all or no more pages.
        if (trxOrderList != null && trxOrderList.size() > 0) {
            if (currentPage == firstPage) {
                adapter.setList(trxOrderList);
            } else {
                adapter.addData(trxOrderList);
            }
            // With totalPageSize 3, page 1 is shown and currentPage becomes 2, page 2 is appended
            // and it becomes 3, then page 3 matches and the footer ends. If there is a single
            // page, the first response ends it at once.
            if (currentPage == page.getTotalPageSize()) {
                //最后一页
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
                // The pre-increment stores the next page number both in the field and in the map,
                // so the next load-more request asks for the following page.
                queryParams.put("page.currentPage", ++currentPage);
            }
        } else {
            if (currentPage == firstPage) {
                // On the first page, the previously shown rows are replaced with this empty result
                // before the empty state is shown, so no stale orders remain.
                adapter.setList(trxOrderList);
                stateView.showEmpty();
            } else {
                // An empty page after the first is taken as the end of the data.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        super.onItemClick(adapter, view, position);
        OrderEntity entity = (OrderEntity) adapter.getItem(position);
        extras = new Bundle();
        extras.putSerializable("entity", entity);
        // Request code 1 sends the detail screen's reply to the first branch of onActivityResult.
        navigateForResultWithBundle(OrderDetailsActivity.class, extras, 1);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        OrderEntity entity = (OrderEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.cancel_order_text:
                //取消订单
                presenter.cancelOrder(userId, entity.getRequestId());
                break;
            case R.id.liji_pay_text:
                //立即付款
                extras = new Bundle();
                extras.putBoolean("isOrder", true);
                extras.putSerializable("entity", entity);
                // Request code 2 means any OK result from the payment screen reloads the list from
                // the first page.
                navigateForResultWithBundle(PaymentCenterActivity.class, extras, 2);
                break;
            case R.id.look_express_text:
                //查看物流
                extras = new Bundle();
                extras.putString("requestId", entity.getRequestId());
                navigateToWithBundle(MyExpressActivity.class, extras);
                break;
            case R.id.look_other_text:
                //看看其他
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (1 == requestCode) {
                // The detail screen reports one of three type strings: close this screen too,
                // reload after payment, or mark one order cancelled.
                String type = data.getStringExtra("type");
                if (TextUtils.isEmpty(type)) return;
                if (TextUtils.equals(type, "看看其他")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (TextUtils.equals(type, "支付成功")) {
                    //刷新订单列表
                    onRefresh(refreshLayout);
                } else if (TextUtils.equals(type, "取消成功")) {
                    //订单取消成功 修改列表显示
                    String requestId = data.getStringExtra("requestId");
                    if (TextUtils.isEmpty(requestId)) return;
                    // Rather than reloading, the first row whose requestId matches is set to
                    // CANCEL and redrawn, and the loop stops there.
                    for (OrderEntity entity : adapter.getData()) {
                        if (TextUtils.equals(requestId, entity.getRequestId())) {
                            entity.setTrxStatus("CANCEL");
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (2 == requestCode) {
                //刷新订单列表
                onRefresh(refreshLayout);
            }
        }
    }

    @Override
    public void onRefreshStart() {
        // Starting a refresh from elsewhere goes through the same path as a pull, resetting to the
        // first page.
        onRefresh(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.express_check:
                //查看已寄出的单
                queryParams.put("page.currentPage", currentPage = firstPage);
                // isSend stays in the map after this call, so later refreshes and load-more
                // requests keep the filter.
                queryParams.put("isSend", expressCheck.isChecked());
                presenter.setShowLoading(true);
                presenter.getOrderList(queryParams);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resets paging before the request so the response in showOrders replaces the rows instead
        // of appending them.
        queryParams.put("page.currentPage", currentPage = firstPage);
        if (adapter != null) {
            // Load more is switched off while the reset request runs, so the footer cannot ask for
            // a later page at the same time.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        presenter.getOrderList(queryParams);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry repeats the last request unchanged, with the same page number and filter, while
        // pull-to-refresh is disabled.
        refreshLayout.setEnabled(false);
        presenter.getOrderList(queryParams);
    }
}
