/*
 * Loads the user's order list and cancels orders through ApiClient, and reports each outcome to
 * the bound OrderView. A one-shot flag, set with setShowLoading, picks whether a list load uses
 * the full-screen loading and error views or the load-more footer. getOrderList reads the flag and
 * clears it before subscribing. Each request is tied to the view's lifecycle with bindAutoDispose,
 * and a successful cancel calls onRefreshStart so the view reloads.
 */
package order;

import com.lorvono.ydmerge.entity.OrderEntity;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<OrderContract.OrderView> implements OrderContract.Presenter {

    /**
     * The first load, and a load after setShowLoading(true), use the full-screen loading and error
     * views; other loads keep the list on screen.
     */
    private boolean showLoading = true;

    @Override
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void getOrderList(Map<String, Object> data) {
        ApiClient.addCommonParams(data);
        // The flag is copied before it is cleared, so this request's callbacks keep its value
        // while the next call defaults to the in-place mode. For example, a first call runs
        // full-screen and a second does not, unless setShowLoading(true) runs between them.
        final boolean fullScreen = showLoading;
        showLoading = false;
        ApiClient.getService().fetchOrder(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<OrderEntity>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                if (fullScreen) {
                    mView.showLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showToast(msg);
                if (fullScreen) {
                    mView.showErrorView();
                } else {
                    mView.loadMoreFailed();
                }
            }

            @Override
            public void onSuccess(OrderEntity data, String msg) {
                // A failure while the view renders the data is handled like a failed request, so
                // the user sees the error view or the load-more failure rather than the exception
                // leaving the callback.
                try {
                    mView.showContentView();
                    mView.showOrders(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fullScreen) {
                        mView.showErrorView();
                    } else {
                        mView.loadMoreFailed();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Both the load-more and pull-to-refresh indicators are ended because the
                // presenter does not record which gesture started the request.
                super.onComplete();
                mView.finishLoadMore();
                mView.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike onFailure, no toast is shown here; only the view chosen by fullScreen
                // changes.
                if (fullScreen) {
                    mView.showErrorView();
                } else {
                    mView.loadMoreFailed();
                }
            }
        });
    }

    /**
     * Sends the one order's requestId; on success the view reloads its list.
     */
    @Override
    public void cancelOrder(String userId, String requestId) {
        // A fresh map is built for each cancel, so parameters from earlier calls never mix in.
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        data.put("requestId", requestId);
        ApiClient.getService().updateOrder(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<String>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                mView.showLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The loading dialog opened in onRequestStart is closed in onComplete, not here.
                mView.showToast(msg);
                mView.onRefreshStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }
        });
    }
}
