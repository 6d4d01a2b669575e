/*
 * Declares the register screen's callbacks and the presenter calls that send a verification code
 * and then register with that code.
 */
package account;

import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import app.base.BaseView;

public interface RegisterContract {
    interface RegisterView extends BaseView {
        void onRegisterSuccess(LoginRegisterEntity entity);

        void onCodeSent();  // 验证码发送成功
    }

    interface RegisterPresenter {
        void sendCode(String phone);  // 发送验证码

        void register(String phone, String code, String password, String professionIds, boolean networkAvailable);
    }
}
