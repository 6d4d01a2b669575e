package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.OrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowPayTask.class)
public class PaymentCenterActivityTest {

    StubState.Order unpaid;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        for (StubState.Order o : Backend.state().ordersOf("1")) {
            if ("INIT".equals(o.status)) {
                unpaid = o;
            }
        }
        ShadowPayTask.resultStatus = "6001";
        ShadowPayTask.orderInfo = null;
    }

    PaymentCenterActivity open() {
        OrderEntity order = new OrderEntity();
        order.setRequestId(unpaid.requestId);
        order.setAmount("99.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCenterActivity.class)
                .putExtra("isOrder", true).putExtra("entity", order);
        return Robolectric.buildActivity(PaymentCenterActivity.class, intent).setup().get();
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        PaymentCenterActivity a = open();
        assertEquals("99.00", a.priceText.getText().toString());
        a.alipayLayout.performClick();
        assertEquals("alipay", a.payType);

        a.payButton.performClick();
        Backend.await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowPayTask.orderInfo.contains(unpaid.requestId));
        assertFalse(a.isFinishing());
        assertEquals("INIT", unpaid.status);
        assertFalse(Backend.state().owns("1", "4"));
    }

    @Test
    public void wechatPayWithoutTheWechatAppReportsNothing() {
        PaymentCenterActivity a = open();
        a.payButton.performClick(); // WeChat is the default channel
        Backend.await(() -> a.loadingDialog != null && !a.loadingDialog.isShowing());
        assertFalse(a.isFinishing());
        assertEquals("INIT", unpaid.status);
    }

    @Test
    public void onlyAStatusOf9000CountsAsPaidAndReturnsToTheOrder() {
        PaymentCenterActivity a = open();
        a.alipayLayout.performClick();
        ShadowPayTask.resultStatus = "4000";
        a.payButton.performClick();
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        ShadowPayTask.resultStatus = "9000";
        a.payButton.performClick();
        Backend.await(a::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("支付成功", shadowOf(a).getResultIntent().getStringExtra("type"));
        // the client unlocks nothing: only the server does, once the payment service settles the order
        assertFalse(Backend.state().owns("1", "4"));
    }
}
