/*
 * Shows one order handed over in the launching intent under "entity" and lets the user act on it.
 * initView reads the order, sets the status text and which action buttons appear from its
 * trxStatus, lists its detail items and fills in the amounts. Cancelling sends an updateOrder
 * request and, on success, switches the screen to the cancelled state locally. Paying opens the
 * payment screen for a result, which onActivityResult turns into a "支付成功" result before closing.
 * Each outcome is reported to the caller through setResult with a "type" extra. The field order,
 * set in initView, is read by cancelOrder and by the click handlers.
 */
package com.lorvono.ydmerge.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.PaymentCenterActivity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.my.adapter.MyOrderChildAdapter;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import util.AppLogger;
import utils.AssetUtils;

import com.uber.autodispose.AutoDispose;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.order_state_text)
    public TextView orderStateText;
    @BindView(R.id.order_state_info)
    public TextView orderStateInfo;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.goods_state_text)
    public TextView goodsStateText;
    @BindView(R.id.sale_price_text)
    public TextView salePriceText;
    @BindView(R.id.pay_price_text)
    public TextView payPriceText;
    @BindView(R.id.order_number_text)
    public TextView orderNumberText;
    @BindView(R.id.order_time_text)
    public TextView orderTimeText;
    @BindView(R.id.sale_info_text)
    public TextView saleInfoText;
    @BindView(R.id.contact_service_text)
    public TextView contactServiceText;
    @BindView(R.id.cancel_order_text)
    public TextView cancelOrderText;
    @BindView(R.id.liji_pay_text)
    public TextView lijiPayText;
    @BindView(R.id.look_other_text)
    public TextView lookOtherText;
    @BindView(R.id.look_express_text)
    public TextView lookExpressText;
    @BindView(R.id.order_info_one)
    public TextView orderInfoOne;
    @BindView(R.id.order_info_two)
    public TextView orderInfoTwo;

    /**
     * Deserialized from the intent in initView; cancelOrder changes its status to CANCEL, and the
     * pay button passes it whole to the payment screen.
     */
    public OrderEntity order;

    /**
     * 请求码
     */
    public final int payRequestCode = 2;
    /**
     * A new Bundle is made on every navigating click, so extras from one click never carry into
     * the next.
     */
    public Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * The six views share this activity as listener; onClick tells them apart by view id.
     */
    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        contactServiceText.setOnClickListener(this);
        lookExpressText.setOnClickListener(this);
        lookOtherText.setOnClickListener(this);
        cancelOrderText.setOnClickListener(this);
        lijiPayText.setOnClickListener(this);
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // The request holds the common params, the user id and this order's request id under
        // "requestIds".
        Map<String, Object> map = new HashMap<>();
        ApiClient.addCommonParams(map);
        map.put("userId", userId);
        map.put("requestIds", order.getRequestId());
        // AutoDispose ties the subscription to ON_DESTROY, so no callback touches the views after
        // the activity is destroyed.
        ApiClient.getService().updateOrder(map)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ResponseObserver<String>() {

                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        // The loading dialog opened here is closed in onComplete.
                        showLoadingDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String data, String info) {
                        // Puts the screen into the same cancelled state as the CANCEL branch of
                        // initView, but with a fixed info line instead of the string resource.
                        try {
                            //状态修改为取消
                            order.setTrxStatus("CANCEL");
                            orderStateText.setText("已取消");
                            orderStateInfo.setText("我们的故事就这样结束了啊~");
                            lookOtherText.setVisibility(View.VISIBLE);
                            cancelOrderText.setVisibility(View.GONE);
                            lijiPayText.setVisibility(View.GONE);
                            // The result carries the requestId so the caller can tell which order
                            // changed. setResult does not finish, so this result is delivered only
                            // when the screen closes, and a later "看看其他" tap replaces it.
                            Intent intent = new Intent();
                            intent.putExtra("type", "取消成功");
                            intent.putExtra("requestId", order.getRequestId());
                            setResult(RESULT_OK, intent);
                        } catch (Exception e) {
                            // A failure part-way is only logged, so the views may be left
                            // half-updated.
                            AppLogger.log(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Network or stream errors show a fixed toast. Server-side failures
                        // reported to onFailure show the server's message instead.
                        showToast("取消失败");
                    }
                });
    }

    @Override
    public void initView() {
        title.setText("订单详情");
        // The extra must be a non-null OrderEntity, because the lines after this dereference order
        // at once.
        order = (OrderEntity) getIntent().getSerializableExtra("entity");
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearDividerDecoration(LinearLayoutManager.VERTICAL, false, true, 2));
        // A null status becomes empty and matches no branch. Any unknown status likewise leaves
        // the layout's default texts and visibilities.
        String state = AssetUtils.nullToEmpty(order.getTrxStatus());
        // Only an unpaid order shows the cancel and pay buttons.
        if (TextUtils.equals(state, "INIT")) {//待支付
            orderStateText.setText("待支付");
            orderStateInfo.setText(getResources().getString(R.string.init_state_info));
            cancelOrderText.setVisibility(View.VISIBLE);
            lijiPayText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(state, "SUCCESS")) {//支付成功
            orderStateText.setText("已完成");
            orderStateInfo.setText(getResources().getString(R.string.success_state_info));
            lookOtherText.setVisibility(View.VISIBLE);
            // Only a paid order of type "book" gets the express button.
            if (TextUtils.equals(order.getType(), "book")) {
                lookExpressText.setVisibility(View.VISIBLE);
            }
            // The payment time and type rows appear only for a successful order.
            orderInfoOne.setVisibility(View.VISIBLE);
            orderInfoOne.setText("支付时间: " + order.getPayTime());
            orderInfoTwo.setVisibility(View.VISIBLE);
            orderInfoTwo.setText("支付方式: " + order.getPayType());
        } else if (TextUtils.equals(state, "REFUND")) {//已退款
            orderStateText.setText("已退款");
            orderStateInfo.setText(getResources().getString(R.string.refund_state_info));
            lookOtherText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(state, "CANCEL")) {//已取消
            orderStateText.setText("已取消");
            orderStateInfo.setText(getResources().getString(R.string.cancel_state_info));
            lookOtherText.setVisibility(View.VISIBLE);
        }
        // The detail list feeds both the adapter and the item count.
        List childList = order.getDetailList();
        MyOrderChildAdapter adapter = new MyOrderChildAdapter(this, childList);
        adapter.setShowPrice(true);
        recyclerView.setAdapter(adapter);

        // For example, 3 details and an order amount of "99.00" give "共3件商品，合计 ¥ 99.00".
        goodsStateText.setText("共" + childList.size() + "件商品，合计 ¥ " + order.getOrderAmount());
        String couponAmount = order.getCouponAmount();
        // A null or empty coupon amount shows as "优惠 ¥ 0".
        if (TextUtils.isEmpty(couponAmount)) {
            salePriceText.setText("优惠 ¥ " + 0);
        } else {
            salePriceText.setText("优惠 ¥ " + couponAmount);
        }
        payPriceText.setText("实付 ¥ " + order.getAmount());
        orderNumberText.setText("订单号码: " + order.getRequestId());
        orderTimeText.setText("下单时间 " + order.getCreateTime());
        // The coupon info row appears only when sellType is 1.
        if (order.getSellType() == 1) {
            saleInfoText.setVisibility(View.VISIBLE);
            saleInfoText.setText("优惠信息: " + order.getCouponInfo());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful return from the payment screen (request code 2) is handled. The
            // result is passed on to this screen's caller and the screen closes.
            if (payRequestCode == requestCode) {
                Intent intent = new Intent();
                intent.putExtra("type", "支付成功");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // Overwrites any result set earlier, such as the cancel result, before closing.
            case R.id.look_other_text:
                Intent intent = new Intent();
                intent.putExtra("type", "看看其他");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.contact_service_text:
                openCustomerService();
                break;
            case R.id.cancel_order_text:
                cancelOrder();
                break;
            case R.id.look_express_text://查看物流
                bundle = new Bundle();
                // The express screen gets only the order's request id.
                bundle.putString("requestId", order.getRequestId());
                navigateToWithBundle(MyExpressActivity.class, bundle);
                break;
            case R.id.liji_pay_text://立即支付
                bundle = new Bundle();
                // The payment screen gets the whole order plus isOrder=true. The request code
                // makes its result come back to onActivityResult.
                bundle.putBoolean("isOrder", true);
                bundle.putSerializable("entity", order);
                navigateForResultWithBundle(PaymentCenterActivity.class, bundle, payRequestCode);
                break;
        }
    }


}
