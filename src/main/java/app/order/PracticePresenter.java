/*
 * Loads a practice list through listUserPapers for the attached view. It shows the full loading
 * and error views until the first success.
 */
package app.order;

import com.lorvono.ydmerge.entity.CoursePracticeEntity;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import java.util.List;
import java.util.Map;

public class PracticePresenter extends BasePresenter<PracticeContract.View> implements PracticeContract.Presenter {

    /**
     * Cleared only in onSuccess. After failures, each retry shows the loading view again and can
     * show the error view again. After one success, later failures only toast.
     */
    private boolean firstLoad = true;

    @Override
    public void loadPractice(Map<String, Object> data) {
        ApiClient.addCommonParams(data);
        ApiClient.getService().listUserPapers(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<List<CoursePracticeEntity>>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                if (firstLoad) {
                    mView.showLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showToast(msg);
                if (firstLoad) {
                    mView.showErrorView();
                }
            }

            @Override
            public void onSuccess(List<CoursePracticeEntity> data, String msg) {
                try {
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    // Unlike the first-load check above, the content view is requested on every
                    // success, refreshes included.
                    mView.showContentView();
                    mView.showPracticeList(data);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (firstLoad) {
                    mView.showErrorView();
                }
            }
        });
    }
}
