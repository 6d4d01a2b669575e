/*
 * Contract for a screen that loads and displays pay information for a user id.
 */
package app.order;

import com.lorvono.ydmerge.entity.PayInfoEntity;

import app.base.BaseView;

public interface PayInfoContract {

    interface View extends BaseView {

        void showPayInfo(PayInfoEntity data);
    }

    interface Presenter {

        void loadPayInfo(String userId);
    }
}
