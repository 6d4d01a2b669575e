/*
 * Posts a caller-built parameter map and moves the view between loading, content and error states,
 * handing the resulting UniteApplyEntity to onUniteApplySuccess.
 */
package app.order;

import com.lorvono.ydmerge.entity.UniteApplyEntity;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import app.base.BasePresenter;

import java.util.Map;

public class UniteApplyPresenterImpl extends BasePresenter<UniteApplyContract.UniteApplyView> implements UniteApplyContract.UniteApplyPresenter {


    @Override
    public void submitUniteApply(Map<String, Object> map) {
        // The caller's map is passed to addCommonParams and then sent as it is, so whatever that
        // call adds stays in the caller's map afterwards.
        ApiClient.addCommonParams(map);

        // The map, which now also holds the common parameters, is posted through listSubjectGoods.
        ApiClient.getService().listSubjectGoods(map)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(new ResponseObserver<UniteApplyEntity>() {
                    // Set by onFailure and read by onComplete, so the error view from a failure is
                    // not replaced by the content view if onComplete runs afterwards.
                    private boolean failed;

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        // This presenter signals the start with showLoading rather than
                        // showProgress.
                        view.showLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        failed = true;
                        view.showToast(message);
                        view.showErrorView();
                    }

                    @Override
                    public void onSuccess(UniteApplyEntity uniteApplyEntity, String message) {
                        try {
                            // Exceptions thrown by the view are caught and dropped here.
                            view.onUniteApplySuccess(uniteApplyEntity);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!failed) {
                            view.showContentView();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onError does not set failed, so only the onFailure path is guarded in
                        // onComplete.
                        view.showErrorView();
                    }
                });


    }
}
