/*
 * Base for the app's screens. onCreate inflates the layout from getLayoutId, binds views, reads
 * the stored user id, then calls initView and initData; onDestroy undoes the binding, the pending
 * request and the event bus registration. Many small view-contract methods act on optional
 * widgets: a lazily made loading dialog, a StateView and two kinds of refresh layout that
 * subclasses hand in through setters, so each call does nothing while its widget is null. Entering
 * a live channel or replay chains network calls: login token check, then channel status or replay
 * type, then RTC type for live. Each error or failure callback closes the loading dialog, usually
 * with a toast.
 */
package com.lorvono.ydmerge.application;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import com.umeng.message.PushAgent;

import event.EventBusProvider;

import customer.CustomerServiceHelper;

import java.io.IOException;
import java.util.HashMap;

import dialog.LoadingDialog;

import util.LiveConstants;
import util.NetworkUtils;
import util.SpUtils;

import retrofit2.HttpException;

import refresh.RefreshLayout;

import contract.ActivityContract;
import contract.ViewContract;

import io.reactivex.disposables.Disposable;

import listeners.OnRefreshListener;

import dispose.AutoDisposeUtils;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.functions.Consumer;

import app.net.ApiUrls;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ActivityContract, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener, ViewContract {
    /**
     * Created lazily on the first showLoadingDialog or showCancelableLoading and then reused, so
     * its cancelable setting is fixed by whichever call created it.
     */
    public LoadingDialog loadingDialog;
    public Unbinder unbinder;
    public StateView stateView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SmartRefreshLayout smartRefreshLayout;

    public String userId;
    /**
     * Time in ms of the last click isFastClick let through; it starts at 0, so the first check
     * always passes.
     */
    public long lastClickTime;

    /**
     * Holds only the most recent live-channel request; requestRtcType disposes whatever it held
     * before, and onDestroy disposes what is left.
     */
    public Disposable disposable;

    public abstract void initData();
    public abstract void initView();
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusProvider.getDefault().register(this);

        //友盟
        PushAgent.getInstance(this).onAppStart();

        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks up views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        // Read once, before initView and initData, so subclasses can use it in both; a later login
        // or logout does not change this field.
        userId = getLoginUserId();
        initView();
        initData();
    }

    /**
     * 加载更多失败 (BaseView.loadMoreFailed): screens mark their list's load-more as failed here.
     */
    public void onPageRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        // Disposes only the request currently held, so its callbacks stop reaching this screen
        // once it is destroyed.
        if (disposable != null) disposable.dispose();
        EventBusProvider.getDefault().unregister(this);
    }

    public String getLoginUserId() {
        // Returns an empty string when no user id is stored. (Not named getUserId: Context has a
        // getUserId() returning int in the platform classes this builds against.)
        return (String) SpUtils.get(this, "userId", "");
    }

    public boolean checkNetwork() {
        // With no connection it toasts and returns false, so callers can skip their request.
        if (NetworkUtils.isConnected(this)) {
            return true;
        } else {
            showToast("无网络连接,请先连接网络!");
            return false;
        }
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    public void updateStateView() {
        if (stateView != null) {
            // With a connection the failure is shown as the retry view; without one the
            // StateView's t() is called instead.
            if (NetworkUtils.isConnected(this)) {
                stateView.showRetry();
            } else {
                stateView.t();
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void clearStateView() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    public void showStateContent() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    public void enableRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnabled(true);
        }
    }

    public void setStateView(StateView stateView, boolean isEmpty) {
        this.stateView = stateView;
        // Retry calls onRefresh() and then onRefresh(RefreshLayout) with the current
        // smartRefreshLayout.
        this.stateView.setOnRetryClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);
        });
        // With isEmpty false the empty view gets no click listener from this method; with true,
        // tapping it triggers the same two refresh calls as retry.
        if (isEmpty) {
            this.stateView.setOnEmptyClickListener(() -> {
                onRefresh();
                onRefresh(smartRefreshLayout);
            });
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public void finishRefresh() {
        // Only the smart layout is finished here; a SwipeRefreshLayout spinner is stopped by
        // stopRefreshing instead.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 加载更多结束: pull-to-refresh, turned off while a further page loads, is on again.
     */
    public void finishLoadMore() {
        enableRefresh();
    }

    public void loadMoreFailed() {
        onPageRefresh();
    }

    public void showContentView() {
        clearStateView();
    }

    /**
     * Error and failure share one path: both go through updateStateView, which picks the view by
     * the connectivity at the time of the call.
     */
    public void showErrorView() {
        updateStateView();
    }

    public void showFailure() {
        updateStateView();
    }

    /**
     * hideLoading shows the content view rather than closing the dialog; hideProgress is the one
     * that closes the loading dialog.
     */
    public void hideLoading() {
        clearStateView();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    /**
     * 绑定到页面销毁的生命周期, for the presenters' {@code .as(...)}.
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return bindLifecycle();
    }

    /**
     * 绑定到页面销毁的生命周期
     */
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // The converter ties an Rx stream to this activity's ON_DESTROY event, so subscriptions
        // made through it end when the screen is destroyed.
        return AutoDisposeUtils.autoDispose(LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 双击过快判断
     */
    protected boolean isFastClick() {
        // flag stays true (too fast) unless more than 300 ms have passed. For example, last at
        // 1000 and now 1200 gives true and keeps lastClickTime at 1000; now 1301 gives false and
        // sets it to 1301. A gap of exactly 300 still counts as fast.
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > 300) {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    /**
     * 可以取消的加载框
     */
    public void showCancelableLoading(boolean flag) {
        // setCancelable runs only when this call creates the dialog; an existing dialog keeps its
        // earlier setting whatever flag is passed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(flag);
        }
        loadingDialog.showDialog();
    }

    /**
     * 处理网络请求失败
     */
    public void handleError(Throwable t) {
        // Logs first, then closes the dialog before any toast is shown.
        PolyvCommonLog.exception(t);
        dismissLoadingDialog();
        if (t instanceof HttpException) {
            // For an HTTP error the raw response error body is shown; if reading it throws
            // IOException, the trace is printed and no toast appears.
            try {
                ToastUtils.showLong(((HttpException) t).response().errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(t.getMessage());
        }
    }

    /**
     * 获取频道的 RTC 类型
     */
    private void requestRtcType(Consumer<String> consumer, String channelId) {
        // In the live flow this runs inside the status request's onSuccess, so the status request
        // held here has already answered and is replaced by the class-detail request.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = PolyvResponseExcutor.<PolyvLiveClassDetailVO>excuteUndefinData(
                PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId),
                new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
                    @Override
                    public void onSuccess(PolyvLiveClassDetailVO data) {
                        try {
                            // Any exception, whether from reading the detail data or thrown by the
                            // consumer, closes the dialog instead of launching the screen.
                            consumer.accept(data.getData().getRtcType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        handleError(err);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveClassDetailVO> responseBean) {
                        super.onFailure(responseBean);
                        ToastUtils.showLong(responseBean.getMessage());
                        dismissLoadingDialog();
                    }
                }
        );
    }

    /**
     * 校验登录令牌后进入直播或回放
     */
    public void checkLoginToken(boolean isLive, String loginToken, final String id, String appSecret, String userId) {
        // The dialog opens here and is closed by whichever later callback ends the chain.
        showLoadingDialog();
        // The app secret is sent for the check only when isLive is true, but on success it is set
        // on all three SDK clients either way.
        PolyvLoginManager.checkLoginToken(loginToken, isLive ? appSecret : null, LiveConstants.APP_ID, id, userId
                , new PolyvrResponseCallback<PolyvChatDomain>() {
                    @Override
                    public void onSuccess(PolyvChatDomain domain) {
                        PolyvLinkMicClient.getInstance().setAppIdSecret(LiveConstants.APP_ID, appSecret);
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(LiveConstants.APP_ID, appSecret);
                        PolyvVodSDKClient.getInstance().initConfig(LiveConstants.APP_ID, appSecret);
                        // Live entry continues in loadLiveStatus, which launches only after a
                        // further RTC type request; other entries continue in loadPlayback.
                        if (isLive) {
                            loadLiveStatus(id);
                            PolyvChatDomainManager.getInstance().setChatDomain(domain);
                        } else {
                            loadPlayback(id, userId);
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        handleError(err);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                        super.onFailure(responseBean);
                        ToastUtils.showLong(responseBean.getMessage());
                        // loadingDialog is non-null here because showLoadingDialog at the start of
                        // this method created it.
                        loadingDialog.dismissDialog();
                    }
                });
    }

    /**
     * 打开回放
     */
    private void loadPlayback(String sessionId, String videoId) {
        // An empty videoId closes the loading dialog and returns before any request is made or any
        // toast is shown.
        if (TextUtils.isEmpty(videoId)) {
            dismissLoadingDialog();
            return;
        }
        PolyvLoginManager.getPlayBackType(videoId, new PolyvrResponseCallback<PolyvPlayBackVO>() {
            @Override
            public void onSuccess(PolyvPlayBackVO data) {
                // Only live types 0 and 1 go on; any other value, such as 2, gets the toast. Both
                // branches then close the dialog.
                if (data.getLiveType() != 0 && data.getLiveType() != 1) {
                    showToast("只支持云课堂类型频道或普通直播类型频道");
                } else {
                    // A type of 0 is passed on as isCloudClass true.
                    boolean isCloudClass = data.getLiveType() == 0;
                    // userId here is this activity's field read in onCreate. Nickname and avatar
                    // come from preferences as empty strings when unset, so an empty avatar leaves
                    // just the image host.
                    PolyvVClassGlobalConfig.viewerId = userId;
                    PolyvVClassGlobalConfig.username = (String) SpUtils.get(getApplicationContext(), "nickName", "");
                    String userImage = (String) SpUtils.get(getApplicationContext(), "avatar", "");
                    PolyvCloudClassHomeActivity.n2(BaseActivity.this, videoId, sessionId, LiveConstants.PLAYBACK_APP_ID, isCloudClass, 1, ApiUrls.OSS_IMAGE_HOST + userImage);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable err) {
                super.onError(err);
                handleError(err);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvPlayBackVO> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 加入直播
     */
    private void loadLiveStatus(String liveId) {
        disposable = PolyvResponseExcutor.<PolyvLiveStatusVO>excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(liveId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO data) {
                PolyvLiveChannelType type;
                try {
                    // An unknown server string throws; that case closes the dialog, toasts and
                    // returns without requesting the RTC type.
                    type = PolyvLiveChannelType.mapFromServerString(data.getChannelType());
                } catch (PolyvLiveChannelType.UnknownChannelTypeException e) {
                    dismissLoadingDialog();
                    ToastUtils.showShort("未知的频道类型");
                    e.printStackTrace();
                    return;
                }
                // Any other known channel type is refused the same way.
                if (type != PolyvLiveChannelType.CLOUD_CLASS && type != PolyvLiveChannelType.NORMAL) {
                    dismissLoadingDialog();
                    ToastUtils.showShort("只支持云课堂类型频道或普通直播类型频道");
                    return;
                }
                boolean isNormal = type == PolyvLiveChannelType.NORMAL;
                // The screen launch waits for the RTC type, so the dialog stays open until this
                // second request answers.
                requestRtcType(rtcType -> {
                    dismissLoadingDialog();
                    // As in the replay path, the viewer id is this activity's userId field, and
                    // profile values come from preferences.
                    PolyvVClassGlobalConfig.viewerId = userId;
                    PolyvVClassGlobalConfig.username = (String) SpUtils.get(getApplicationContext(), "nickName", "");
                    String userImage = (String) SpUtils.get(getApplicationContext(), "avatar", "");
                    PolyvCloudClassHomeActivity.m2(BaseActivity.this, liveId, LiveConstants.CLOUD_CLASS_APP_ID, isNormal, false, rtcType, ApiUrls.OSS_IMAGE_HOST + userImage);
                }, liveId);
            }


            @Override
            public void onError(Throwable err) {
                super.onError(err);
                handleError(err);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Default no-op. StateView retry and empty clicks call both refresh methods, so screens
     * override whichever one their layout uses.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    /**
     * 跳转页面
     */
    public void navigateTo(Class<?> cls) {
        navigateToWithBundle(cls, null);
    }

    /**
     * 包含bundle 跳转页面
     */
    public void navigateToWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle starts the activity with no extras, which is how navigateTo works.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 列表加载更多 (the load-more listener's callback): runs onReload.
     */
    @Override
    public void onLoadMore() {
        onReload();
    }

    @Override
    public void onReload() {
        // Loading the next page, or again the page that failed, is the screen's onRetry.
        onRetry();
    }

    /**
     * Default does nothing, so onLoadMore and onReload have no effect on a screen that does not
     * override this.
     */
    public void onRetry() {

    }

    public void finishActivity() {
        finish();
    }

    public void navigateForResult(Class<?> cls, int requestCode) {
        navigateForResultWithBundle(cls, null, requestCode);
    }

    public void navigateForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        // Launches within 300 ms of the last accepted one are dropped without notice, while
        // navigateToWithBundle has no such check. An accepted launch also resets the click clock
        // for other isFastClick callers.
        if (!isFastClick()) {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);
        }
    }

    public void openCustomerService() {
        CustomerServiceHelper customerServiceHelper = new CustomerServiceHelper(this);
        // Decides by re-reading the stored id, but the map uses the userId field set in onCreate.
        // Without a stored id, the customer service screen still opens, just with no user info
        // attached.
        if (!TextUtils.isEmpty(getLoginUserId())) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("用户Id", userId);
            hashMap.put("name", (String) SpUtils.get(this, "nickName", ""));
            // The stored avatar path is joined onto the image host by string concatenation, so an
            // unset avatar yields just the host.
            hashMap.put("avatar", ApiUrls.OSS_IMAGE_HOST + SpUtils.get(this, "avatar", ""));
            hashMap.put("tel", (String) SpUtils.get(this, "userMobile", ""));
            hashMap.put("gender", (String) SpUtils.get(this, "gender", ""));
            hashMap.put("院校", (String) SpUtils.get(this, "schoolName", ""));
            hashMap.put("专业", (String) SpUtils.get(this, "examMajor", ""));
            hashMap.put("年级", (String) SpUtils.get(this, "userClass", ""));
            customerServiceHelper.setUserInfo(hashMap);
        }
        startActivity(customerServiceHelper.build());
    }
}
