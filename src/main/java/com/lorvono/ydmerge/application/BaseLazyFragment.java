/*
 * A variant of the base fragment that defers setup until the fragment is first resumed.
 * onCreateView only builds and binds the view, and the first onResume after each view creation
 * caches the user id and runs initView, initData and onFirstVisible. needInit gates that work and
 * is set again in onDestroyView, so a recreated view is set up on its next resume, while isVisible
 * follows onResume and onPause. The other helpers for dialogs, toasts, navigation, refresh layouts
 * and the state view behave as in BaseFragment, but there is no Polyv room flow, no handleError
 * and no held request for onDestroy to cancel.
 */
package com.lorvono.ydmerge.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import lifecycle.LifecycleUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dialog.LoadingDialog;
import listeners.OnRefreshListener;

import util.NetworkUtils;
import util.SpUtils;

import refresh.RefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import dispose.AutoDisposeUtils;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * Listener interfaces are implemented with empty or forwarding bodies, as in BaseFragment.
 */
public abstract class BaseLazyFragment extends Fragment implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * 不循环点击
     */
    public long lastClickTime;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SmartRefreshLayout smartRefreshLayout;
    public StateView stateView;
    public LoadingDialog loadingDialog;
    /**
     * Null until the first onResume, since it is read there rather than in onCreateView.
     */
    public String userId;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflation and binding happen here; initView and initData wait for onResume, so
        // views are already bound when they run.
        View view = createContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initData();

    /**
     * True while the current view still needs initView and initData; onResume clears it after
     * running them, and onDestroyView sets it again.
     */
    public boolean needInit = true;
    /**
     * Set to true at the end of every onResume and to false in onPause.
     */
    public boolean isVisible = false;

    /**
     * Runs once per view creation, right after initData in the first onResume; loadMoreFailed also
     * calls it.
     */
    public void onFirstVisible() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Because of this reset, a view that is torn down and later recreated for the same
        // fragment instance is initialized again on its next resume.
        needInit = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume runs setup and clears needInit; a pause and resume then skip
        // it; after onDestroyView and a new view, the next resume runs setup again.
        if (needInit) {
            userId = getUserId();
            initView();
            initData();
            needInit = false;
            // 首次可见
            onFirstVisible();
        }
        isVisible = true;
    }

    /**
     * 避免快速点击
     */
    private boolean isFastClick() {
        // Same 300 ms guard as BaseFragment: a call within 300 ms of the last accepted one is
        // refused and does not move lastClickTime.
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        if (elapsed > 300) {
            lastClickTime = time;
        }
        return elapsed <= 300;
    }

    public void enableRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        // Reads preferences on every call; the userId field keeps the value taken at the first
        // resume.
        return (String) SpUtils.get(getContext(), "userId", "");
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showDialog();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        startActivityWithBundle(cls, null);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResultWithBundle(cls, null, requestCode);
    }

    public void startActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        // Only the for-result path applies the fast-click guard.
        if (!isFastClick()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 设置刷新状态
     */
    public void showRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void hideRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void finishSmartRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public void finishRefresh() {
        finishSmartRefresh();
    }

    /**
     * 加载更多结束: pull-to-refresh, turned off while a further page loads, is on again.
     */
    public void finishLoadMore() {
        enableRefresh();
    }

    /**
     * 加载更多失败: pages mark their list's load-more as failed in onFirstVisible.
     */
    public void loadMoreFailed() {
        onFirstVisible();
    }

    /**
     * These aliases map onto the state-view and dialog helpers, the same way as in BaseFragment.
     */
    public void showContentView() {
        showContent();
    }

    public void showErrorView() {
        updateNetworkState();
    }

    public void showFailure() {
        updateNetworkState();
    }

    public void hideLoading() {
        showContent();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    /**
     * Defaults to the fragment's ON_DESTROY; BaseMvpLazyFragment overrides it to follow the view
     * lifecycle.
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return bindUntilDestroy();
    }

    /**
     * 设置swipeRefreshLayout
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        swipeRefreshLayout = layout;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout layout) {
        smartRefreshLayout = layout;
    }


    /**
     * 设置stateView
     *
     * @param isEmptyRetry 空视图是否允许点击重试
     */
    public void setStateView(StateView stateView, boolean isEmptyRetry) {
        this.stateView = stateView;
        // stateView must be non-null. Retry runs onRefresh() and then onRefresh(RefreshLayout) with
        // the smart refresh layout.
        this.stateView.setOnRetryClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);
        });
        if (isEmptyRetry) {
            // Without isEmptyRetry, tapping the empty view does nothing.
            stateView.setOnEmptyClickListener(() -> {
                onRefresh();
                onRefresh(smartRefreshLayout);
            });
        }
    }

    public void onRetry() {
    }

    public void showEmpty() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    public void showContent() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    public void updateNetworkState() {
        if (stateView == null) {
            return;
        }
        // With a connection the retry view is shown; without one the state view's t() is called.
        if (NetworkUtils.isConnected(getContext())) {
            stateView.showRetry();
        } else {
            stateView.t();
        }
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    public void showCancelableLoadingDialog(boolean isCancelable) {
        // isCancelable takes effect only if this call is the one that creates the dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(isCancelable);
        }
        loadingDialog.showDialog();
    }

    /**
     * 列表加载更多: loading the next page, or again the page that failed, is the page's onRetry.
     */
    @Override
    public void onLoadMore() {
        onRetry();
    }

    /**
     * Called together with onRefresh(RefreshLayout) by the state view's retry and empty clicks.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    public <T> AutoDisposeConverter<T> bindUntilDestroy() {
        return AutoDisposeUtils.autoDispose(
                LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Returns true when connected; otherwise it shows a short toast and returns false.
     */
    public boolean checkNetwork() {
        if (NetworkUtils.isConnected(getContext())) {
            return true;
        } else {
            showToast("无网络连接,请先连接网络!");
            return false;
        }
    }
}
