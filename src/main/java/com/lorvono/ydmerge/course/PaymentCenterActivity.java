/*
 * Runs a course payment screen: it reads an order from the Intent, shows its amount, and lets the
 * user choose WeChat or Alipay before tapping pay. The pay button asks the presenter for payment
 * info by the order's request id. The presenter calls back showPayInfo, which starts the SDK that
 * matches payType. Alipay runs on a worker thread and reports back through payHandler on the main
 * thread. A success posts a PayCourseEntity event, which this activity also subscribes to; it then
 * returns a result or opens course details and closes.
 */
package com.lorvono.ydmerge.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.entity.PayInfoEntity;
import com.lorvono.ydmerge.entity.WXPayEntity;

import alipay.PayResult;

import java.util.Map;

import app.order.PayInfoContract;
import app.order.PayInfoPresenter;

import util.SpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventBusProvider;

/**
 * 支付中心
 */

public class PaymentCenterActivity extends BaseMvpActivity<PayInfoPresenter> implements PayInfoContract.View {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.price_text)
    public TextView priceText;
    @BindView(R.id.wechat_image)
    public ImageView wechatImage;
    @BindView(R.id.wechat_layout)
    public RelativeLayout wechatLayout;
    @BindView(R.id.alipay_iamge)
    public ImageView alipayIamge;
    @BindView(R.id.alipay_layout)
    public RelativeLayout alipayLayout;
    @BindView(R.id.pay_button)
    public Button payButton;

    /**
     * Only "wechat" and "alipay" are set by onClick and recognised by showPayInfo; it starts as
     * "wechat", so paying without touching either row uses WeChat.
     */
    public String payType = "wechat";
    //订单实体
    public OrderEntity order;
    //是否是订单页支付
    public boolean fromOrder = false;

    //购买类型
    public int buyType;
    //课程id
    public String courseId;
    /**
     * Value of Message.what that marks an Alipay result map sent to payHandler.
     */
    public static final int PAY_MSG = 1;

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_MSG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" counts as success and "6001" as a cancellation; any other
                    // status, including null (TextUtils.equals accepts null), shows a failure
                    // toast. The success event reaches setRefresh in this same activity, which
                    // closes the screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        //发送刷新事件
                        EventBusProvider.getDefault().post(new BaseEvent.PayCourseEntity());
                    } else if (TextUtils.equals(resultStatus, "6001"))
                        showToast("支付已取消");
                    else showToast("支付失败");
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_center;
    }

    @Override
    public void initPresenter() {
        presenter = new PayInfoPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        // Registering before the early finish on a missing order keeps the unregister in onDestroy
        // matched with a register.
        EventBusProvider.getDefault().register(this);
        title.setText("支付中心");
        // fromOrder and buyType decide where finishWithResult goes after payment; courseId is read
        // only when buyType is 2, the only case that uses it.
        fromOrder = getIntent().getBooleanExtra("isOrder", false);
        order = (OrderEntity) getIntent().getSerializableExtra("entity");
        buyType = getIntent().getIntExtra("buyType", 0);
        if (buyType == 2)
            courseId = getIntent().getStringExtra("courseId");
        // With no order there is no request id to pay and no amount to show, so the screen closes
        // at once.
        if (order == null) {
            finish();
            return;
        }
        String amount = order.getAmount();
        // Empty, zero or negative amounts show "0"; for example "12.50" is shown as is, while "-1"
        // shows "0".
        if (!TextUtils.isEmpty(amount) && Double.parseDouble(amount) > 0)
            priceText.setText(order.getAmount());
        else priceText.setText("0");
    }

    @Override
    public void initData() {
        // The activity itself handles all four clicks, and onClick dispatches on the view id.
        leftLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void showPayInfo(PayInfoEntity entity) {
        if (payType.equals("wechat"))
            startWechatPay(entity);
        else if (payType.equals("alipay"))
            startAlipayPay(entity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_button:
                // This only requests the payment info; the SDK is started later from showPayInfo.
                presenter.loadPayInfo(order.getRequestId());
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.wechat_layout:
                payType = "wechat";
                // The two check marks are set as a pair so the icons always match payType.
                wechatImage.setImageResource(R.drawable.img_lesson_item_mark_checked);
                alipayIamge.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
                break;
            case R.id.alipay_layout:
                payType = "alipay";
                wechatImage.setImageResource(R.drawable.img_lesson_item_mark_unchecked);
                alipayIamge.setImageResource(R.drawable.img_lesson_item_mark_checked);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        EventBusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode is needed because finishWithResult sets results, starts navigation and
     * finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity v) {
        finishWithResult();
    }

    private void startAlipayPay(PayInfoEntity entity) {
        final String payInfo = entity.getAliPayOrderInfo();
        // The result map is passed to payHandler rather than handled here, because this runnable
        // runs off the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PaymentCenterActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = PAY_MSG;
            msg.obj = result;
            payHandler.sendMessage(msg);
        };
        // 在子线程中调起支付宝支付，结果通过 Handler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void startWechatPay(PayInfoEntity entity) {
        // Sets the "wxBalance" preference to false before each WeChat request.
        SpUtils.put(this, "wxBalance", false);
        WXPayEntity result = entity.getWxPayMap();
        // The API object uses the app id from the pay map, and every PayReq field is copied from
        // that same map except packageValue, which is a fixed literal.
        IWXAPI api = WXAPIFactory.createWXAPI(this, result.getAppid());
        PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = result.getNoncestr();
        request.timeStamp = result.getTimestamp();
        request.sign = result.getPaySign();
        // sendReq only hands the request to WeChat; this method gets no outcome back and posts no
        // success event itself.
        api.sendReq(request);
    }

    /**
     * 返回
     */
    private void finishWithResult() {
        // From an order page the caller gets RESULT_OK with type "支付成功"; otherwise a course
        // purchase (buyType 2) opens MyCourseDetailsActivity with courseId, and any other buyType
        // just closes.
        if (fromOrder) {
            Intent intent = new Intent();
            intent.putExtra("type", "支付成功");
            setResult(RESULT_OK, intent);
        } else {
            //如果支付的课程
            if (buyType == 2) {
                //跳转课程详情
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                navigateToWithBundle(MyCourseDetailsActivity.class, bundle);
            }
        }
        // finish runs in every branch, so the payment screen always closes after a success event.
        finish();
    }
}
