/*
 * Each method builds a parameter map with ApiClient's common parameters, adding the user id where
 * needed. It then calls one service endpoint, applies the shared schedulers, binds the stream
 * through the view's auto-dispose and passes the result to one view callback. Only onSuccess is
 * overridden, so errors go to ResponseObserver's own handling. mView must be attached before any
 * of these calls, since it is read while the request is built.
 */
package contract;

import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PosterEntity;

import java.util.HashMap;
import java.util.Map;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

/**
 * The requests of the main screen run in the background: a failure shows nothing.
 */
public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.Presenter {

    /**
     * 今日是否有课
     */
    @Override
    public void loadUserData(String userId) {
        Map<String, Object> data = new HashMap<>();
        // Common parameters go in first, so a userId key among them would be overwritten by the
        // put below.
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        // The subscription is bound through mView.bindAutoDispose(), so its lifetime follows the
        // view's own binding.
        ApiClient.getService().hasCourseToday(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<Boolean>() {

            @Override
            public void onSuccess(Boolean data, String msg) {
                // A null result counts as no course, so showTodayCourse(false) is called instead
                // of unboxing null.
                mView.showTodayCourse(data != null && data);
            }
        });
    }

    /**
     * 消息通告的数量
     */
    @Override
    public void getMessageCount(String userId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        ApiClient.getService().fetchNoticeCount(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<MessageEntity>() {

            @Override
            public void onSuccess(MessageEntity data, String msg) {
                // A null body is dropped and the view is not called, unlike loadUserData, which
                // always answers.
                if (data != null) {
                    mView.onMessageLoaded(data);
                }
            }
        });
    }

    /**
     * 首页广告
     */
    @Override
    public void getPoster() {
        // The poster and version requests carry only the common parameters and no user id.
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        ApiClient.getService().fetchPromptImage(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<PosterEntity>() {

            @Override
            public void onSuccess(PosterEntity data, String msg) {
                if (data != null) {
                    mView.showPoster(data);
                }
            }
        });
    }

    /**
     * 版本更新
     */
    @Override
    public void checkVersion() {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        ApiClient.getService().fetchAppVersion(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<AppVersionEntity>() {

            @Override
            public void onSuccess(AppVersionEntity data, String msg) {
                if (data != null) {
                    mView.onVersionChecked(data);
                }
            }
        });
    }
}
