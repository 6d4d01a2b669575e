/*
 * Presenter for the nickname and study-target screen. Each method builds a parameter map from the
 * common API fields plus userId and sends one request. The request is switched through
 * RxSchedulers and bound to the view's AutoDispose scope, so it is disposed when that scope ends.
 * A loading dialog opens on request start and closes in onComplete. Failures toast the server
 * message, and errors toast a generic text.
 */
package mvp;

import com.lorvono.ydmerge.entity.ClassifyEntity;

import java.util.HashMap;
import java.util.Map;

import app.base.BasePresenter;
import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

public class ChangeNamePresenter extends BasePresenter<ChangeNameContract.NameView> implements ChangeNameContract.Presenter {

    @Override
    public void loadIntention(String userId) {
        // userId is put after the common params, so if both use that key, the userId passed to
        // this method wins.
        Map<String, Object> data = new HashMap<>();
        ApiClient.addCommonParams(data);
        data.put("userId", userId);
        ApiClient.getService().updateProfessionIds(data).compose(RxSchedulers.applySchedulers()).as(mView.bindAutoDispose()).subscribe(new ResponseObserver<ClassifyEntity>() {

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
            public void onSuccess(ClassifyEntity data, String msg) {
                mView.onClassifyLoaded(data);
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
     * Sends the one field as key=value; on success the view gets the value back.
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
                // The value handed back is the one this method sent, captured as a final argument;
                // the response data is ignored.
                mView.onNameSaved(value);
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
