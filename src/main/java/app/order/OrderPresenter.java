/*
 * Creates a pay order and fetches a user's address for the attached view, each as an independent
 * request with its own loading dialog. Both requests add the common parameters, use the
 * RxSchedulers schedulers and the view's auto-dispose binding, open the dialog on start and close
 * it in onComplete. Server-reported failures become a toast. On a stream error only the base
 * observer's handling runs, and neither method switches the view's page state.
 */
package app.order;

import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.OrderEntity;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {

    /**
     * The caller's map gets the common parameters. loadAddress builds its own map with them.
     */
    @Override
    public void loadOrder(Map<String, Object> data) {
        ApiClient.addCommonParams(data);
        // The returned OrderEntity is passed to showOrder unchanged. This presenter gives the view
        // no content or error state switch for it.
        ApiClient.getService().createPayOrder(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<OrderEntity>() {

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
            public void onSuccess(OrderEntity data, String msg) {
                try {
                    mView.showOrder(data);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void loadAddress(String userId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        ApiClient.getService().fetchAddress(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<AddressEntity>() {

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
            public void onSuccess(AddressEntity data, String msg) {
                try {
                    mView.showAddress(data);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
