/*
 * Drives a two-step registration: sendCode validates the phone and requests a verification code of
 * type register, and register validates phone, code and password before posting the account
 * fields. Both build a parameter map on top of the common parameters and subscribe with a
 * ResponseObserver that toggles the view's loading state and shows the server message. The view
 * gets onCodeSent or onRegisterSuccess only on a successful response; failed validation returns
 * early with a toast and sends nothing.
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

public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    @Override
    public void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
            return;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            view.showToast("请输入正确的手机号");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The common parameters go in first, as in register.
        ApiClient.addCommonParams(map);
        map.put("mobile", phone);
        // ResetPasswordPresenterImpl uses the same requestMobileCode call and differs only in
        // sending forget as the type here.
        map.put("type", "register");

        ApiClient.getService()
                .requestMobileCode(map)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindLifecycle())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        view.showLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                    }

                    // The String payload is not used; only the message is shown before onCodeSent.
                    @Override
                    public void onSuccess(String data, String msg) {
                        view.showToast(msg);
                        view.onCodeSent();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // sendCode takes no network flag, so every stream error here gets the same
                        // generic toast.
                        super.onError(throwable);
                        view.showToast("获取数据失败");
                    }
                });
    }

    @Override
    public void register(String phone, String code, String password, String professionIds, boolean networkAvailable) {
        // Each check returns at the first failure, so the user sees one message at a time and no
        // request is made.
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
            return;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            view.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showToast("请输验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showToast("请设置密码");
            return;
        }
        // Only a minimum length is checked: a 5-character password stops here, while a 6-character
        // one passes on.
        if (password.length() < 6) {
            view.showToast("密码长度为6-20位有效字符或数字");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        // Put after addCommonParams, so these values replace any common entry with the same key.
        map.put("loginType", "android");
        map.put("code", code);
        map.put("username", phone);
        map.put("password", password);
        // Null or empty professionIds omits the key rather than sending an empty value.
        if (!TextUtils.isEmpty(professionIds)) {
            map.put("professionIds", professionIds);
        }

        ApiClient.getService()
                .register(map)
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
                    public void onSuccess(LoginRegisterEntity entity, String msg) {
                        view.showToast(msg);
                        view.onRegisterSuccess(entity);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The message is chosen from networkAvailable as passed when register was
                        // called, not from a fresh check.
                        if (networkAvailable)
                            view.showToast("获取数据失败");
                        else
                            view.showToast("无网络连接,请先连接网络!");
                    }
                });
    }
}
