/*
 * Fetches payment information for a request id and passes it to the view's showPayInfo, showing
 * progress from the start of the request until onComplete.
 */
package app.order;

import com.lorvono.ydmerge.entity.PayInfoEntity;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import app.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PayInfoPresenter extends BasePresenter<PayInfoContract.View> implements PayInfoContract.Presenter {


    @Override
    public void loadPayInfo(String requestId) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.addCommonParams(params);
        // The caller's requestId is sent under the requestId key, after the common parameters.
        params.put("requestId", requestId);
        ApiClient.getService().fetchPayInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(new ResponseObserver<PayInfoEntity>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        view.showProgress();
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure is only toasted; the view gets no separate error callback.
                        view.showToast(message);
                    }

                    @Override
                    public void onSuccess(PayInfoEntity payInfoEntity, String message) {
                        try {
                            // Exceptions thrown by the view while showing the entity are caught
                            // and discarded, so they do not reach onError.
                            view.showPayInfo(payInfoEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the superclass handles the throwable here; this method shows
                        // nothing to the user.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideProgress();
                    }
                });
    }
}
