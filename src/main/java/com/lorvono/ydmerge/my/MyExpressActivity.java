/*
 * Shows the current user's express list for one requestId taken from the launching intent.
 * loadExpressList posts the common API parameters plus userId and requestId to listExpress. The
 * subscription is tied to the activity's ON_DESTROY, and its callbacks drive the refresh spinner,
 * the state view and the adapter. Pull-to-refresh calls the same loader again. Tapping an item's
 * child view opens WebViewActivity with type "logistics" and the item's detailId.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.ExpressEntity;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.adapter.MyExpressAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refresh.RefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import com.uber.autodispose.AutoDispose;

/**
 * 我的快递
 */
public class MyExpressActivity extends BaseActivity implements OnItemChildClickListener {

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

    /**
     * Read from the intent in initView; getStringExtra gives null when the extra is missing, and
     * the value is sent to the server as it is.
     */
    public String requestId;
    /**
     * Built on the first non-empty response; later responses only replace its list.
     */
    public MyExpressAdapter expressAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_express;
    }

    @Override
    public void initData() {
        // Pull-to-refresh lands in onRefresh below, which reloads the list.
        refreshLayout.setOnRefreshListener(this);

        leftLayout.setOnClickListener(this);

    }

    @Override
    public void initView() {
        title.setText("我的快递");
        // Must be read before loadExpressList runs at the end of this method, since the request
        // sends it.
        requestId = getIntent().getStringExtra("requestId");
        setSmartRefreshLayout(refreshLayout);
        setStateView(stateView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(1, true, 30));

        // showLoading is called only for the first load; later reloads come from onRefresh and go
        // through startRefreshing in onRequestStart.
        showLoading();
        loadExpressList();
    }

    private void loadExpressList() {
        // Every request starts from addCommonParams; userId and requestId are then added on top.
        Map<String, Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        map.put("userId", userId);
        map.put("requestId", requestId);
        // AutoDispose disposes the request at ON_DESTROY, so none of these callbacks run once the
        // activity is being destroyed.
        ApiClient.getService().listExpress(map).compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<List<ExpressEntity>>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        startRefreshing();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // A failed request only updates the state view; rows already shown are
                        // left as they are.
                        updateStateView();
                    }

                    @Override
                    public void onSuccess(List<ExpressEntity> data, String msg) {
                        try {
                            clearStateView();
                            // A null or empty list shows the state view's content state instead of
                            // the rows.
                            if (data != null && data.size() > 0) {
                                if (expressAdapter == null) {
                                    expressAdapter = new MyExpressAdapter(MyExpressActivity.this, data);
                                    recyclerView.setAdapter(expressAdapter);
                                    expressAdapter.setOnItemChildClickListener(MyExpressActivity.this);
                                } else {
                                    expressAdapter.setList(data);
                                }
                            } else {
                                showStateContent();
                            }
                        } catch (Exception ignored) {
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The refresh indicator is stopped when the stream completes, whether it
                        // was started by showLoading or by a pull.
                        finishRefresh();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        updateStateView();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "logistics");
        // The item is cast to ExpressEntity; its detailId is what the web page uses for the
        // logistics lookup.
        bundle.putString("detailId", ((ExpressEntity) adapter.getItem(position)).getDetailId());
        navigateToWithBundle(WebViewActivity.class, bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        super.onRefresh(layout);
        loadExpressList();
    }
}
