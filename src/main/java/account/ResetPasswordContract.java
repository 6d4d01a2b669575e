/*
 * Declares the reset screen's callbacks and the presenter calls that send a code, then set a new
 * password using it.
 */
package account;

import app.base.BaseView;

public interface ResetPasswordContract {
    interface ResetPasswordView extends BaseView {
        void onResetSuccess();

        void onCodeSent();
    }

    interface ResetPasswordPresenter {
        void sendCode(String phone);

        void resetPassword(String phone, String code, String newPassword,
                           boolean networkAvailable);
    }
}
