/*
 * Checks a section before play and loads the current course for the attached view. verifyPlay uses
 * a loading dialog that closes in onComplete. loadCourse uses the firstLoad flag: until one load
 * succeeds, it shows the full loading view and, on failure, the error view. After that, failed
 * reloads only toast, and completion stops the refresh indicator.
 */
package app.order;

import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class SectionPresenter extends BasePresenter<SectionContract.View> implements SectionContract.Presenter {

    /**
     * Cleared only by the first successful loadCourse and never reset.
     */
    private boolean firstLoad = true;

    @Override
    public void verifyPlay(String userId, final String id, final String sectionId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        data.put("sectionId", sectionId);
        ApiClient.getService().checkSection(data).compose(RxSchedulers.applySchedulers())
                .as(mView.bindAutoDispose()).subscribe(new ResponseObserver<PlayVerifyEntity>() {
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
            public void onSuccess(PlayVerifyEntity data, String msg) {
                try {
                    mView.showPlayVerify(data, id);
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
                mView.showToast("访问数据失败");
            }
        });
    }

    @Override
    public void loadCourse(String id) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", id);
        ApiClient.getService().fetchCourseToday(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<CourseEntity>() {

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
            public void onSuccess(CourseEntity data, String msg) {
                try {
                    if (firstLoad) {
                        firstLoad = false;
                        // The content view is requested only on the first success; later successes
                        // only pass the new course to showCourse.
                        mView.showContentView();
                    }
                    mView.showCourse(data);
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
