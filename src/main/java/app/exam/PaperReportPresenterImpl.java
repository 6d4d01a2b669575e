/*
 * Loads one user's report for one paper and moves the view between progress, content and error
 * states. Progress starts with the request, onSuccess switches to the content view and fills it,
 * and both failure callbacks switch to the error view.
 */
package app.exam;

import com.lorvono.ydmerge.entity.PaperReportEntity;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import app.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PaperReportPresenterImpl extends BasePresenter<PaperReportContract.PaperReportView> implements PaperReportContract.PaperReportPresenter {


    /**
     * 查询试卷报告
     */
    @Override
    public void loadPaperReport(String userId,String paperId) {

        Map<String, Object> params = new HashMap<>();
        ApiClient.addCommonParams(params);
        params.put("userId", userId);
        params.put("paperId", paperId);
        ApiClient.getService().fetchUserPaperReport(params)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindAutoDispose())
                .subscribe(new ResponseObserver<PaperReportEntity>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        view.showProgress();

                    }

                    @Override
                    public void onFailure(String message) {
                        view.showToast(message);
                        // Unlike onError, this path also toasts the server's message before
                        // showing the error view.
                        view.showErrorView();
                    }

                    @Override
                    public void onSuccess(PaperReportEntity paperReport, String message) {

                        try {
                            // The content view is made visible before the report is bound, and an
                            // exception from either call is caught and dropped.
                            view.showContentView();
                            view.showPaperReport(paperReport);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete is the one place in this observer that hides progress.
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No toast on this path; the error view alone reports the failure.
                        view.showErrorView();

                    }
                });
    }
}
