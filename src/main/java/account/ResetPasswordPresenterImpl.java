/*
 * Runs the forgotten-password flow in two calls: sendCode requests a verification code of type
 * forget, and resetPassword validates phone, code and new password, then posts them to
 * updatePassword. Each request starts from the common parameters and is subscribed with a
 * ResponseObserver. That observer shows loading at start, hides it on completion, toasts the
 * server message, and on success notifies the view with onCodeSent or onResetSuccess. Validation
 * failures return early with a toast and send no request.
 */
package account;

import android.text.TextUtils;

import app.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import util.PhoneValidator;

import app.net.ResponseObserver;
import app.net.ApiClient;
import app.net.RxSchedulers;

public class ResetPasswordPresenterImpl extends BasePresenter<ResetPasswordContract.ResetPasswordView> implements ResetPasswordContract.ResetPasswordPresenter {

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
        // The common parameters go in first, as in resetPassword.
        ApiClient.addCommonParams(map);
        map.put("mobile", phone);
        // This is the same requestMobileCode call as registration; only this type value differs.
        map.put("type", "forget");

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
                        super.onError(throwable);
                        // No network flag is passed to sendCode, so any stream error gets the same
                        // generic toast.
                        view.showToast("获取数据失败");
                    }
                });
    }

    @Override
    public void resetPassword(String phone, String code, String newPassword,
                              boolean networkAvailable) {
        // Checks stop at the first failure; an empty phone is reported before the phone format is
        // tested.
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
        if (TextUtils.isEmpty(newPassword)) {
            view.showToast("请设置密码");
            return;
        }
        // Only the lower bound is enforced: length 5 stops here, while length 6 or more passes.
        if (newPassword.length() < 6) {
            view.showToast("密码长度为6-20位有效字符或数字");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        // This request names the phone mobile and the password newPwd, unlike the username and
        // password keys used by register.
        map.put("mobile", phone);
        map.put("code", code);
        map.put("newPwd", newPassword);

        ApiClient.getService()
                .updatePassword(map)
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

                    // The String payload is ignored; the view gets only the message and
                    // onResetSuccess.
                    @Override
                    public void onSuccess(String data, String msg) {
                        view.showToast(msg);
                        view.onResetSuccess();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // networkAvailable is the caller's value from when resetPassword was
                        // called and is not re-read when the error comes.
                        if (networkAvailable)
                            view.showToast("获取数据失败");
                        else
                            view.showToast("无网络连接,请先连接网络!");
                    }
                });
    }
}
