/*
 * Contract pairing an address-list screen with the presenter that loads a user's addresses and
 * deletes one of them by its id.
 */
package app.order;

import com.lorvono.ydmerge.entity.AddressEntity;

import app.base.BaseView;

import java.util.List;

public interface AddressContract {

    interface View extends BaseView {

        void showAddressList(List<AddressEntity> list);

        void onDeleteSuccess();
    }

    interface Presenter {

        void loadAddressList(String userId);

        void deleteAddress(String userId, String userAddressId);
    }
}
