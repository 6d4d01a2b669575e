/*
 * Requests an OSSEntity from fetchVoucher with only the common parameters and hands it to the
 * view's onOssReady. Progress is shown when the request starts and hidden in the failure and error
 * callbacks.
 */
package app.exam;

import com.lorvono.ydmerge.entity.OSSEntity;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import app.base.BasePresenter;

import java.util.HashMap;

public class OssUploadPresenterImpl extends BasePresenter<OssUploadContract.OssUploadView> implements OssUploadContract.OssUploadPresenter {


    @Override
    public void uploadOss() {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.addCommonParams(params);
        ApiClient.getService().fetchVoucher(params)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(new ResponseObserver<OSSEntity>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        view.showProgress();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Progress is hidden here directly, because this observer has no
                        // onComplete override of its own.
                        view.hideProgress();
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(OSSEntity ossEntity, String message) {
                        try {
                            // Exceptions thrown by the view while handling the entity are caught
                            // and discarded.
                            view.onOssReady(ossEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        // A fixed message is toasted instead of the throwable's text.
                        view.showToast("失败了");
                    }


                });
    }
}
