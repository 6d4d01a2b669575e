/*
 * Serves the profile screens with four requests of the same shape. Each builds a map of common API
 * fields plus its own values, is switched through RxSchedulers and is bound to the view's
 * AutoDispose scope. A loading dialog opens on start and closes in onComplete, an error toasts a
 * generic text, and a failure toasts the server message. The profile goes to showUserInfo, the
 * avatar list to showHeadDialog, a saved field comes back as its key and the sent value, and a
 * saved form triggers submitInfo.
 */
package mvp;

import com.lorvono.ydmerge.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

public class PerfectInfoPresenter extends BasePresenter<PerfectInfoContract.PerfectInfoView> implements PerfectInfoContract.Presenter {

    @Override
    public void getUserInfo(String userId) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        // userId is put after the common params, so it wins if both use the same key.
        data.put("userId", userId);
        ApiClient.getService().fetchUserInfo(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<UserInfoEntity>() {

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
            public void onSuccess(UserInfoEntity data, String msg) {
                mView.showUserInfo(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showToast("出错了");
            }
        });
    }

    @Override
    public void getHeadImages() {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        // This request sends no userId; only the common params go with it.
        ApiClient.getService().fetchAvatars(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<List<String>>() {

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
            public void onSuccess(List<String> data, String msg) {
                // The view's default showHeadDialog passes the list on to showHeadPicker, and a
                // view may override either method.
                mView.showHeadDialog(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showToast("出错了");
            }
        });
    }

    /**
     * Sends the one field as key=value; on success the view gets the key and the value back.
     */
    @Override
    public void updateUserInfo(String userId, final String key, final String value) {
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        // The field is put last, so a key equal to "userId" or to a common parameter name replaces
        // that entry.
        data.put(key, value);
        ApiClient.getService().updateUserInfo(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<String>() {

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
            public void onSuccess(String data, String msg) {
                // key and value are the final arguments captured by this observer, not anything
                // read from the response, whose data is ignored.
                mView.onFieldUpdated(key, value);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showToast("出错了");
            }
        });
    }

    @Override
    public void submitUserInfo(Map<String, Object> params) {
        // The caller's map is copied into a new HashMap before the common params are added, so the
        // map passed in is left unchanged.
        Map<String, Object> data = new HashMap<>(params);
        ApiClient.addCommonParams(data);
        ApiClient.getService().updateAllUserInfo(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<String>() {

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                mView.showLoadingDialog();
            }

            // Unlike the other three requests, this overrides the two-argument onFailure, so
            // besides the toast, the view gets both the server message and its code through
            // showMessage.
            @Override
            public void onFailure(String code, String msg) {
                mView.showToast(msg);
                mView.showMessage(msg, code);
            }

            @Override
            public void onSuccess(String data, String msg) {
                // submitInfo takes no arguments, and the response data is ignored.
                mView.submitInfo();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showToast("出错了");
            }
        });
    }
}
