/*
 * Sends a section check and loads a course calendar for the attached view. verifyPlay closes its
 * loading dialog directly in each outcome rather than in onComplete. loadCourses opens the dialog
 * on start and closes it in onComplete. Both add the common parameters first and bind the
 * subscription to the view's auto-dispose scope.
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

public class PlayVerifyPresenter extends BasePresenter<PlayVerifyContract.View> implements PlayVerifyContract.Presenter {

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

            // The dialog is dismissed here because onComplete below does not close it; each
            // outcome path closes it itself.
            @Override
            public void onFailure(String msg) {
                mView.showToast(msg);
                mView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(PlayVerifyEntity data, String msg) {
                // The dialog is closed before the view handles the result, and again in the catch,
                // so an exception from showPlayVerify still leaves it closed.
                try {
                    mView.dismissLoadingDialog();
                    mView.showPlayVerify(data, id);
                } catch (Exception e) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showToast("访问数据失败");
                mView.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void loadCourses(Map<String, Object> data) {
        ApiClient.addCommonParams(data);
        ApiClient.getService().fetchCourseCalendar(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose())
                .subscribe(new ResponseObserver<Map<String, CourseEntity>>() {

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
                    public void onSuccess(Map<String, CourseEntity> data, String msg) {
                        try {
                            mView.showCourses(data);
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
                    }
                });
    }
}
