/*
 * Loads course info and checks a section for the attached view. An isFree flag decides how much UI
 * each call shows. For loadCourse, isFree true shows the full loading view and the failure states,
 * while false changes page state only when the load succeeds. verifyPlay always uses a loading
 * dialog, closes it itself on failure, success and error, and passes isFree back with the result.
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

public class SectionVerifyPresenter extends BasePresenter<SectionVerifyContract.View> implements SectionVerifyContract.Presenter {

    @Override
    public void loadCourse(Map<String, Object> data, final boolean isFree) {
        ApiClient.addCommonParams(data);
        ApiClient.getService().fetchCourseInfo(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose())
                .subscribe(new ResponseObserver<CourseEntity>() {

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        if (isFree) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.showToast(msg);
                        if (isFree) {
                            // A server-reported failure uses showFailure, while a stream error
                            // uses showErrorView.
                            mView.showFailure();
                        }
                    }

                    @Override
                    public void onSuccess(CourseEntity data, String msg) {
                        try {
                            // The content view is shown on every success, whatever the value of
                            // isFree.
                            mView.showContentView();
                            mView.showCourse(data);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFree) {
                            mView.showErrorView();
                        }
                    }
                });
    }

    @Override
    public void verifyPlay(String userId, final String sectionId, final boolean isFree) {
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
                mView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(PlayVerifyEntity data, String msg) {
                try {
                    mView.dismissLoadingDialog();
                    data.setSectionId(sectionId);
                    mView.showPlayVerify(data, isFree);
                } catch (Exception e) {
                    // This second close covers an exception thrown during the stamping or in the
                    // view call.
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
}
