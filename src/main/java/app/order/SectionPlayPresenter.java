/*
 * Checks a section before play and loads course info for the attached view. verifyPlay opens a
 * loading dialog on start and closes it itself in the failure, success and error paths, since its
 * onComplete adds nothing. loadCourse switches between the full loading, content and error views.
 * Both methods add the common parameters first and bind to the view's auto-dispose scope.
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

public class SectionPlayPresenter extends BasePresenter<SectionPlayContract.View> implements SectionPlayContract.Presenter {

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
                mView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(PlayVerifyEntity data, String msg) {
                try {
                    mView.dismissLoadingDialog();
                    // The response entity is stamped with the requested sectionId before the view
                    // sees it, so the view can read from the entity which section was checked.
                    data.setSectionId(sectionId);
                    mView.showPlayVerify(data, id);
                } catch (Exception e) {
                    // Closes the dialog again if the stamping or the view call throws, so an
                    // exception still leaves it closed.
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
    public void loadCourse(Map<String, Object> data) {
        ApiClient.addCommonParams(data);
        ApiClient.getService().fetchGoodsInfo(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose())
                .subscribe(new ResponseObserver<CourseEntity>() {

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        mView.showLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.showToast(msg);
                        // Each failure, not only the first, switches to the error view.
                        mView.showErrorView();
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
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                });
    }
}
