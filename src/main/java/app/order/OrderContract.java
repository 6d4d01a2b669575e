/*
 * Contract for an order screen that creates a pay order from a caller-built map and, separately,
 * loads one address for a user.
 */
package app.order;

import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.OrderEntity;

import app.base.BaseView;

import java.util.Map;

public interface OrderContract {

    interface View extends BaseView {

        void showOrder(OrderEntity data);

        void showAddress(AddressEntity data);
    }

    interface Presenter {

        void loadOrder(Map<String, Object> data);

        void loadAddress(String userId);
    }
}
