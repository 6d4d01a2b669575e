/*
 * Declares the order list's view and presenter pair: the presenter loads pages and cancels orders,
 * and calls the view back with each result.
 */
package order;

import com.lorvono.ydmerge.entity.OrderEntity;

import app.base.BaseView;

import java.util.Map;

/**
 * 我的订单: 订单列表和取消订单
 */
public interface OrderContract {

    interface OrderView extends BaseView {

        void showOrders(OrderEntity data);

        /**
         * 订单取消成功, 列表从第一页重新加载
         */
        void onRefreshStart();
    }

    interface Presenter {

        /**
         * The shown presenter passes this map to ApiClient.addCommonParams before sending it as
         * the request.
         */
        void getOrderList(Map<String, Object> data);

        void cancelOrder(String userId, String requestId);

        /**
         * 下一次加载显示全屏加载中
         */
        void setShowLoading(boolean showLoading);
    }
}
