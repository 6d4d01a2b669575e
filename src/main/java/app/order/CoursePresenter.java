/*
 * Loads course data through listSubGoods for the attached view. A firstLoad flag makes only the
 * first request show the full loading view and makes only that request able to show the error
 * view.
 */
package app.order;

import com.lorvono.ydmerge.entity.CourseEntity;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import java.util.Map;

public class CoursePresenter extends BasePresenter<CourseContract.View> implements CourseContract.Presenter {

    private boolean firstLoad = true;

    @Override
    public void loadCourse(Map<String, Object> data) {
        ApiClient.addCommonParams(data);
        // This value is captured before onRequestStart clears firstLoad, so this request still
        // knows it was the first. Example: the first call captures true, and a failure then shows
        // the error view. A call made after the first request has started captures false, even if
        // that first request fails.
        final boolean showErrorOnFailure = firstLoad;
        ApiClient.getService().listSubGoods(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<CourseEntity>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                if (firstLoad) {
                    mView.showLoading();
                    firstLoad = false;
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showToast(msg);
                if (showErrorOnFailure) {
                    mView.showErrorView();
                }
            }

            @Override
            public void onSuccess(CourseEntity data, String msg) {
                try {
                    mView.showContentView();
                    mView.showCourse(data);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Only the refresh indicator is stopped here; success separately calls
                // showContentView.
                mView.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (showErrorOnFailure) {
                    mView.showErrorView();
                }
            }
        });
    }
}
