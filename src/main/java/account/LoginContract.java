/*
 * Declares the login screen's success callback and the single presenter call that validates input
 * and logs in.
 */
package account;

import com.lorvono.ydmerge.entity.LoginRegisterEntity;

import app.base.BaseView;

public interface LoginContract {
    interface LoginView extends BaseView {
        void onLoginSuccess(LoginRegisterEntity entity);
    }

    interface LoginPresenter {
        void login(String phone, String password, String professionIds, boolean networkAvailable);
    }
}
