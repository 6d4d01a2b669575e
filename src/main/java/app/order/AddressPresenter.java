/*
 * Loads and deletes a user's addresses through the shared API service and reports progress and
 * results to the attached view. Each call builds a fresh parameter map. It adds the common
 * parameters first, then the request fields, and subscribes on the schedulers from RxSchedulers
 * with the view's auto-dispose binding, so the subscription ends with the view. A loading dialog
 * opens when the request starts and closes in onComplete. Stream errors call showFailure, and
 * server-reported failures become a toast.
 */
package app.order;

import com.lorvono.ydmerge.entity.AddressEntity;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPresenter extends BasePresenter<AddressContract.View> implements AddressContract.Presenter {

    @Override
    public void deleteAddress(String userId, String userAddressId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        data.put("userAddressId", userAddressId);
        ApiClient.getService().updateAddressStatus(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<AddressEntity>() {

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
                    mView.onDeleteSuccess();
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
                mView.showFailure();
            }
        });
    }

    @Override
    public void loadAddressList(String userId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        ApiClient.getService().listAddresses(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<List<AddressEntity>>() {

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
            public void onSuccess(List<AddressEntity> data, String msg) {
                try {
                    mView.showContentView();
                    mView.showAddressList(data);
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
                mView.showFailure();
            }
        });
    }
}
