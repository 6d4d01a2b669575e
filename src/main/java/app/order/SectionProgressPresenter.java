/*
 * Sends a finishStudy request with userId and sectionId as a fire-and-forget call. Each callback
 * runs only its base behaviour or nothing, so the view gets no loading state, toast or result.
 */
package app.order;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class SectionProgressPresenter extends BasePresenter<SectionProgressContract.View> implements SectionProgressContract.Presenter {

    @Override
    public void saveProgress(String userId, String sectionId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        data.put("sectionId", sectionId);
        // The subscription is still bound to the view's auto-dispose scope, so leaving the screen
        // can end the request before it completes.
        ApiClient.getService().finishStudy(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<String>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(String data, String msg) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
