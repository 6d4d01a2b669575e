/*
 * Loads the home category tabs and one category's goods for a single view, which is cast to
 * HomeView or View in the success callbacks. Both requests share the firstLoad flag. Until any
 * request succeeds, starting one shows the full-screen loading view and a failure shows the error
 * view. After the first success, a failing loadCourses reports a load-more failure instead.
 */
package mvp;

import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.base.BasePresenter;
import app.base.BaseView;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

/**
 * The view is a HomeContract.HomeView for fetchClassifies and a HomeContract.View for loadCourses.
 */
public class HomePresenter extends BasePresenter<BaseView> implements HomeContract.Presenter {

    /**
     * Full-screen loading and error views are used until the first success.
     */
    private boolean firstLoad = true;

    @Override
    public void fetchClassifies(String userId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        ApiClient.getService().listNavigation(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<ArrayList<ClassifyEntity>>() {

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
            public void onSuccess(ArrayList<ClassifyEntity> data, String msg) {
                // The flag is cleared before the view switches, and loadCourses reads the same
                // flag. For example, if the classifies load and a later goods request fails, the
                // view gets loadMoreFailed, not the error view.
                firstLoad = false;
                // A null list is replaced with an empty one, so showClassifies always gets a list.
                // The view must implement HomeContract.HomeView, or the cast throws
                // ClassCastException.
                mView.showContentView();
                ((HomeContract.HomeView) mView).showClassifies(data == null ? new ArrayList<>() : data);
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

    @Override
    public void loadCourses(Map<String, Object> params) {
        // Unlike fetchClassifies, this passes the caller's own map to addCommonParams and sends it
        // without building a new one.
        ApiClient.addCommonParams(params);
        ApiClient.getService().listGoods(params).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<CourseEntity>() {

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
                // Before any success the whole screen shows the error view; after one, only the
                // list's load-more failure state is shown.
                if (firstLoad) {
                    mView.showErrorView();
                } else {
                    mView.loadMoreFailed();
                }
            }

            @Override
            public void onSuccess(CourseEntity data, String msg) {
                firstLoad = false;
                mView.showContentView();
                ((HomeContract.View) mView).showCourse(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The refresh state is finished in onComplete, not in onSuccess, and the cast
                // below requires the view to implement HomeContract.View.
                mView.finishRefresh();
                ((HomeContract.View) mView).enableRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (firstLoad) {
                    mView.showErrorView();
                } else {
                    mView.loadMoreFailed();
                }
            }
        });
    }
}
