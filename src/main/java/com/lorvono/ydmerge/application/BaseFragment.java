/*
 * Base class for the app's fragments. onCreateView inflates the subclass layout, binds views with
 * ButterKnife, caches the stored user id and then calls initView and initData. The rest of the
 * class offers shared helpers for starting activities, a single reusable loading dialog, toasts,
 * refresh layouts and a StateView for empty, retry and loading states. A second part drives entry
 * into a Polyv live or playback room: checkLoginToken validates the token and configures the SDK
 * clients, then chains into fetchLiveStatus and requestRtcType, or into checkPlayBackType, and the
 * loading dialog stays up until a launch, a toast or an error ends the chain. The live-status and
 * class-detail requests are kept in disposable so onDestroy can cancel the latest one.
 */
package com.lorvono.ydmerge.application;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.easefun.polyv.businesssdk.PolyvChatDomainManager;
import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper;
import com.easefun.polyv.cloudclass.config.PolyvLiveChannelType;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvVClassGlobalConfig;
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;
import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.net.ApiUrls;
import dialog.LoadingDialog;
import listeners.OnRefreshListener;

import customer.CustomerServiceHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;

import util.LiveConstants;
import util.NetworkUtils;
import util.SpUtils;

import retrofit2.HttpException;

import refresh.RefreshLayout;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import dispose.AutoDisposeUtils;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * Each listener callback here has an empty body or forwards to another hook, so a subclass can
 * register itself as a listener and override only the callbacks it uses.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * 不循环点击
     */
    public long lastClickTime;
    /**
     * Set through setSwipeRefreshLayout; enableRefresh, showRefreshing and hideRefreshing each
     * check it for null, so a page without one just skips those calls.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set through setSmartRefreshLayout; enableRefresh and finishSmartRefresh skip it while it is
     * null.
     */
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Null until setStateView runs; the show helpers and updateNetworkState do nothing while it is
     * null.
     */
    public StateView stateView;
    /**
     * Created lazily by the first showLoadingDialog or showCancelableLoadingDialog call and reused
     * afterwards, so every show and dismiss in this class acts on one dialog instance.
     */
    public LoadingDialog loadingDialog;
    /**
     * Read from preferences once per view creation in onCreateView, so a later change to the
     * stored id is only seen through a direct getUserId call or after the view is recreated.
     */
    public String userId;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Holds the most recent live-status or class-detail request; requestRtcType disposes the held
     * one before replacing it, and onDestroy disposes whatever remains.
     */
    public Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps run in a fixed order: the layout is created, ButterKnife fills the bound
        // fields, userId is cached, and only then do initView and initData run, so both see bound
        // views and the cached id.
        View view = createContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        userId = getUserId();
        initView();
        initData();
        return view;
    }

    /**
     * Supplies the root view, which is also the view ButterKnife binds against and the one
     * onCreateView returns.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initView();

    /**
     * Empty hook; in this class only loadMoreFailed calls it.
     */
    public void onFirstVisible() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Cancels the last Polyv request before the fragment goes away, so its callbacks no longer
        // arrive.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Bound fields are released after the framework tears the view down; unbinder is still
        // null if onCreateView never ran.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 避免快速点击
     */
    private boolean isFastClick() {
        // A call is accepted only when more than 300 ms have passed since the last accepted one,
        // and a refused call leaves lastClickTime alone, so the window counts from the last
        // accepted call. Since lastClickTime starts at 0, the first call always passes. Example: a
        // call accepted at 1000 ms, then one at 1200 gives 200 and is refused, then one at 1350
        // gives 350 and is accepted.
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        if (elapsed > 300) {
            lastClickTime = time;
        }
        return elapsed <= 300;
    }

    /**
     * Turns both kinds of refresh layout back on, and either one may be absent; finishLoadMore
     * also goes through here.
     */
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
        // Reads preferences on every call, unlike the userId field cached in onCreateView.
        return (String) SpUtils.get(getContext(), "userId", "");
    }

    /**
     * The dialog is created on first use only; later calls show the same instance.
     */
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
        // Same as startActivityWithBundle with no extras; unlike the for-result path it has no
        // fast-click guard.
        startActivityWithBundle(cls, null);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        // A null bundle just means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResultWithBundle(cls, null, requestCode);
    }

    public void startActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        // A second call within 300 ms of an accepted one is dropped without notice, so a double
        // tap starts one screen and sends one result request.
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
        // Drives only the SwipeRefreshLayout spinner; a SmartRefreshLayout is ended through
        // finishSmartRefresh.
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

    /**
     * Ends only the SmartRefreshLayout refresh; the swipe spinner is stopped by hideRefreshing.
     */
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
     * These one-line aliases map onto the helpers below: showContentView and hideLoading show
     * content, showErrorView and showFailure run updateNetworkState, and showProgress and
     * hideProgress show and dismiss the loading dialog.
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
     * Ties a stream to the fragment's own ON_DESTROY; the MVP subclasses override this to end with
     * the view instead.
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
        // stateView must be non-null here. Retry runs onRefresh() first, then
        // onRefresh(RefreshLayout) with the smart refresh layout, so subclasses may override either
        // hook.
        this.stateView.setOnRetryClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);
        });
        // Without isEmptyRetry no empty-click listener is set here, so tapping the empty view does
        // nothing.
        if (isEmptyRetry) {
            stateView.setOnEmptyClickListener(() -> {
                onRefresh();
                onRefresh(smartRefreshLayout);
            });
        }
    }

    /**
     * Empty hook that onLoadMore forwards to; the state view's retry and empty clicks do not call
     * it.
     */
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
        // With a connection the retry view is shown; without one the state view's t() is called
        // instead.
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
        // isCancelable is applied only when this call creates the dialog; if showLoadingDialog or
        // an earlier call already built it, the flag is ignored. Example: showLoadingDialog()
        // followed by showCancelableLoadingDialog(false) leaves the dialog with its default
        // cancelable setting.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(isCancelable);
        }
        loadingDialog.showDialog();
    }

    /**
     * 跳转客服
     */
    public void openCustomerService() {
        CustomerServiceHelper builder = new CustomerServiceHelper(getContext());
        // The emptiness check reads preferences afresh, while the map stores the userId field
        // cached in onCreateView; with no stored id the helper builds its intent without user
        // info.
        if (!TextUtils.isEmpty(getUserId())) {
            HashMap<String, String> user = new HashMap<>();
            user.put("用户Id", userId);
            user.put("name", (String) SpUtils.get(getContext(), "nickName", ""));
            // The stored avatar value is joined after OSS_IMAGE_HOST, the same way the room
            // launches below build it.
            user.put("avatar", ApiUrls.OSS_IMAGE_HOST + SpUtils.get(getContext(), "avatar", ""));
            user.put("tel", (String) SpUtils.get(getContext(), "userMobile", ""));
            user.put("gender", (String) SpUtils.get(getContext(), "gender", ""));
            user.put("院校", (String) SpUtils.get(getContext(), "schoolName", ""));
            user.put("专业", (String) SpUtils.get(getContext(), "examMajor", ""));
            user.put("年级", (String) SpUtils.get(getContext(), "userClass", ""));
            builder.setUserInfo(user);
        }
        Intent intent = builder.build();
        startActivity(intent);
    }

    /**
     * 异常处理
     */
    public void handleError(Throwable t) {
        // Logs the error and closes the loading dialog in every case, then toasts a message: for
        // an HTTP error the raw error-body text, otherwise the throwable's message.
        PolyvCommonLog.exception(t);
        dismissLoadingDialog();
        if (t instanceof HttpException) {
            try {
                // Reading the error body can throw IOException; in that case the exception is
                // printed and no toast appears.
                String errorMessage = ((HttpException) t).response().errorBody().string();
                ToastUtils.showLong(errorMessage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(t.getMessage());
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Disposal comes from the fragment's ON_DESTROY, which follows onDestroyView; compare the MVP
     * overrides of bindAutoDispose.
     */
    public <T> AutoDisposeConverter<T> bindUntilDestroy() {
        return AutoDisposeUtils.autoDispose(
                LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Returns true when connected; otherwise it shows a short toast and returns false, so callers
     * can stop early with a single check.
     */
    public boolean checkNetwork() {
        if (NetworkUtils.isConnected(getContext())) {
            return true;
        } else {
            showToast("无网络连接,请先连接网络!");
            return false;
        }
    }

    /**
     * 列表加载更多: loading the next page, or again the page that failed, is the page's onRetry.
     */
    @Override
    public void onLoadMore() {
        onRetry();
    }

    /**
     * Empty, like onRefresh(RefreshLayout) below; the state view's retry and empty clicks call
     * both, so a subclass overrides whichever one it uses.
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

    /**
     * Returns the field as it is, so the result is null until a show method has run.
     */
    public static LoadingDialog getLoadingDialog(BaseFragment fragment) {
        return fragment.loadingDialog;
    }

    /**
     * These static wrappers call the private request methods on the given fragment; the anonymous
     * callbacks pass BaseFragment.this.
     */
    public static void invokeRequestRtcType(BaseFragment fragment, Consumer<String> consumer, String channelId) {
        fragment.requestRtcType(consumer, channelId);
    }

    public static void invokeFetchLiveStatus(BaseFragment fragment, String channelId) {
        fragment.fetchLiveStatus(channelId);
    }

    public static void invokePlayBackCheck(BaseFragment fragment, String channelId, String videoId) {
        fragment.checkPlayBackType(channelId, videoId);
    }

    /**
     * Starts the room-entry chain and shows the loading dialog that every later step either keeps
     * open or closes. appSecret reaches the token check only for live entry, and playback passes
     * null there, yet on success it is set on all three SDK clients either way. The vid argument,
     * not channelId, is what fetchLiveStatus or checkPlayBackType later receive as the channel id;
     * channelId is used only by the token check.
     */
    public void checkLoginToken(boolean isLive, String channelId, String vid, String appSecret, String videoId) {
        showLoadingDialog();
        PolyvLoginManager.checkLoginToken(channelId, isLive ? appSecret : null, LiveConstants.APP_ID, vid, videoId, new PolyvrResponseCallback<PolyvChatDomain>() {
            @Override
            public void onSuccess(PolyvChatDomain bean) {
                //设置AppID和AppSecret
                PolyvLinkMicClient.getInstance().setAppIdSecret(LiveConstants.APP_ID, appSecret);
                PolyvLiveSDKClient.getInstance().setAppIdSecret(LiveConstants.APP_ID, appSecret);
                PolyvVodSDKClient.getInstance().initConfig(LiveConstants.APP_ID, appSecret);
                // A live entry goes on to the status check and stores the returned chat domain;
                // otherwise the playback type is checked for videoId.
                if (isLive) {
                    //检查直播状态
                    invokeFetchLiveStatus(BaseFragment.this, vid);
                    //有效性验证成功，把数据共享给PolyvChatDomainManager类
                    PolyvChatDomainManager.getInstance().setChatDomain(bean);
                } else {
                    invokePlayBackCheck(BaseFragment.this, vid, videoId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvChatDomain> bean) {
                super.onFailure(bean);
                ToastUtils.showLong(bean.getMessage());
                // getLoadingDialog is non-null here because showLoadingDialog created it at the
                // start of checkLoginToken, and the field is never reset.
                getLoadingDialog(BaseFragment.this).dismissDialog();
            }
        });
    }

    /**
     * Maps the server's channel type and admits only cloud-class and normal channels. Those go on
     * to requestRtcType with the dialog still open; every other outcome closes it, with a toast or
     * through handleError. Example: NORMAL sets channelTypeIsNormal to true and CLOUD_CLASS sets
     * it to false, and that flag is passed to m2.
     */
    private void fetchLiveStatus(final String channelId) {
        // Kept in disposable so onDestroy can cancel it; requestRtcType replaces it when the
        // channel type is supported.
        disposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onSuccess(final PolyvLiveStatusVO data) {
                        PolyvLiveChannelType channelType;
                        try {
                            channelType = PolyvLiveChannelType.mapFromServerString(data.getChannelType());
                        } catch (PolyvLiveChannelType.UnknownChannelTypeException e) {
                            dismissLoadingDialog();
                            ToastUtils.showShort("未知的频道类型");
                            e.printStackTrace();
                            return;
                        }
                        if (channelType == PolyvLiveChannelType.CLOUD_CLASS || channelType == PolyvLiveChannelType.NORMAL) {
                            final boolean channelTypeIsNormal = channelType == PolyvLiveChannelType.NORMAL;
                            invokeRequestRtcType(BaseFragment.this, new Consumer<String>() {
                                @Override
                                public void accept(String rtcType) {
                                    dismissLoadingDialog();
                                    // The viewer id and name go into the global config before m2
                                    // is called, and the dialog is already closed by then.
                                    PolyvVClassGlobalConfig.viewerId = userId;
                                    PolyvVClassGlobalConfig.username = (String) SpUtils.get(getContext(), "nickName", "");
                                    String avatar = (String) SpUtils.get(getContext(), "avatar", "");
                                    PolyvCloudClassHomeActivity.m2(getContext(), channelId, LiveConstants.CLOUD_CLASS_APP_ID, channelTypeIsNormal, false, rtcType, ApiUrls.OSS_IMAGE_HOST + avatar);
                                }
                            }, channelId);

                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showShort("只支持云课堂类型频道或普通直播类型频道");
                        }
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> data) {
                        super.onFailure(data);
                        ToastUtils.showLong(data.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                    }
                });
    }

    /**
     * Fetches the class detail for channelId and hands its rtc type to consumer. Any request held
     * in disposable is disposed first, so this one becomes the request onDestroy can cancel.
     */
    private void requestRtcType(final Consumer<String> consumer,
                                final String channelId) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = PolyvResponseExcutor.excuteUndefinData(PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId),
                new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
                    @Override
                    public void onSuccess(PolyvLiveClassDetailVO response) {
                        // Any exception from reading the response or from the consumer is caught,
                        // printed, and the dialog is closed.
                        try {
                            consumer.accept(response.getData().getRtcType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveClassDetailVO> data) {
                        super.onFailure(data);
                        ToastUtils.showLong(data.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                    }
                });
    }

    private void checkPlayBackType(String channelId, String videoId) {
        // An empty videoId ends the chain quietly: the dialog closes and no toast is shown.
        if (TextUtils.isEmpty(videoId)) {
            dismissLoadingDialog();
            return;
        }
        PolyvLoginManager.getPlayBackType(videoId, new PolyvrResponseCallback<PolyvPlayBackVO>() {
            @Override
            public void onSuccess(PolyvPlayBackVO playBackVO) {
                // liveType 0 sets channelTypeIsCloudClass to true and 1 sets it to false, and both
                // reach n2; any other value gets a toast. The dialog is closed after either
                // branch.
                if (playBackVO.getLiveType() == 0 || playBackVO.getLiveType() == 1) {
                    boolean channelTypeIsCloudClass = playBackVO.getLiveType() == 0;
                    PolyvVClassGlobalConfig.viewerId = userId;
                    PolyvVClassGlobalConfig.username = (String) SpUtils.get(getContext(), "nickName", "");
                    String avatar = (String) SpUtils.get(getContext(), "avatar", "");
                    PolyvCloudClassHomeActivity.n2(getContext(), videoId, channelId, LiveConstants.PLAYBACK_APP_ID, channelTypeIsCloudClass, 1, ApiUrls.OSS_IMAGE_HOST + avatar);
                } else {
                    showToast("只支持云课堂类型频道或普通直播类型频道");
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvPlayBackVO> data) {
                super.onFailure(data);
                ToastUtils.showLong(data.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }
        });
    }
}
