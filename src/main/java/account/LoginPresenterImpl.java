/*
 * Validates login input, builds a request map and sends it through the shared API service, then
 * routes each stage of the response back to the view. Invalid input stops early with a toast and
 * no request is made. The anonymous ResponseObserver shows loading at request start, hides it on
 * completion, and on success passes the server message and the entity to the view. The error toast
 * depends on the network flag the caller passed in.
 */
package account;

import android.text.TextUtils;

import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import app.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import util.PhoneValidator;

import app.net.ResponseObserver;
import app.net.ApiClient;
import app.net.RxSchedulers;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {
    @Override
    public void login(String phone, String password, String professionIds, boolean networkAvailable) {
        // Checks run in order and stop at the first failure, so an empty phone gets its own
        // message before the format check is reached.
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
            return;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            view.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast("请输密码");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        // These keys are put after the common parameters, so any common entry with the same key is
        // replaced.
        map.put("loginType", "android");
        map.put("password", password);
        map.put("username", phone);
        // Null or empty professionIds leaves the key out instead of sending an empty value.
        if (!TextUtils.isEmpty(professionIds)) {
            map.put("professionIds", professionIds);
        }

        ApiClient.getService()
                .login(map)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(new ResponseObserver<LoginRegisterEntity>() {

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        view.showLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onSuccess(LoginRegisterEntity loginRegisterEntity, String msg) {

                        // Any exception thrown by the toast or by onLoginSuccess is caught here
                        // and reported to the user with a toast.
                        try {
                            view.showToast(msg);
                            view.onLoginSuccess(loginRegisterEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showToast("获取数据失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // networkAvailable is the value captured when login was called; it is not
                        // checked again when the error arrives.
                        if (networkAvailable)
                            view.showToast("获取数据失败");
                        else
                            view.showToast("无网络连接,请先连接网络!");
                    }
                });
    }
}
