/*
 * Tests the payment screen on an unpaid order kept by the stub server. It checks that the results
 * the Alipay and WeChat clients hand back only show a toast and decide whether the screen
 * finishes. The stub order keeps its "INIT" status in every case, because only the server settles
 * an order. setUp must sign in before the order is looked up, and open() passes that order's
 * requestId to the screen.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PaymentCenterActivityTest {

    /**
     * Stays null if the stub state has no order in "INIT"; open() would then throw
     * NullPointerException on unpaid.requestId.
     */
    StubState.Order unpaid;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        // There is no break in this loop, so if several orders are "INIT", the last one is kept.
        for (StubState.Order o : Backend.state().ordersOf("1")) {
            if ("INIT".equals(o.status)) {
                unpaid = o;
            }
        }
    }

    PaymentCenterActivity open() {
        OrderEntity order = new OrderEntity();
        order.setRequestId(unpaid.requestId);
        order.setAmount("99.00");
        // The isOrder flag, together with the OrderEntity extra, makes the screen pay for this
        // order, whose price shows as "99.00".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCenterActivity.class)
                .putExtra("isOrder", true).putExtra("entity", order);
        return Robolectric.buildActivity(PaymentCenterActivity.class, intent).setup().get();
    }

    @Test
    public void alipayWithoutTheAlipayAppFailsAndTheOrderStaysUnpaid() {
        PaymentCenterActivity a = open();
        assertEquals("99.00", a.priceText.getText().toString());
        a.alipayLayout.performClick();
        assertEquals("alipay", a.payType);

        a.payButton.performClick();
        // the Alipay SDK, with no Alipay app on this device, answers a status other than 9000
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the screen open, the order unpaid, and course "4" not owned by
        // the user.
        assertFalse(a.isFinishing());
        assertEquals("INIT", unpaid.status);
        assertFalse(Backend.state().owns("1", "4"));
    }

    @Test
    public void wechatPayWithoutTheWechatAppReportsNothing() {
        PaymentCenterActivity a = open();
        a.payButton.performClick(); // WeChat is the default channel
        // With no WeChat app nothing is toasted, so the only sign that the attempt ended is the
        // loading dialog: it has been created and is closed again.
        Backend.await(() -> a.loadingDialog != null && !a.loadingDialog.isShowing());
        assertFalse(a.isFinishing());
        assertEquals("INIT", unpaid.status);
    }

    /** What Alipay hands back to the screen (tests only: no Alipay app or service here). */
    static void alipayAnswers(PaymentCenterActivity a, String resultStatus) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        // The message carries the same resultStatus map the Alipay SDK returns, posted straight to
        // the screen's handler under PAY_MSG.
        a.payHandler.sendMessage(a.payHandler.obtainMessage(PaymentCenterActivity.PAY_MSG, result));
        // Idling the main looper runs the queued message at once, so the toast and finishing
        // checks that follow see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAStatusOf9000CountsAsPaidAndReturnsToTheOrder() {
        PaymentCenterActivity a = open();
        // Status "4000" gives "支付失败" and "6001" gives "支付已取消"; neither finishes the screen.
        alipayAnswers(a, "4000");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        alipayAnswers(a, "6001");
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        alipayAnswers(a, "9000");
        // Status "9000" finishes the screen with RESULT_OK and a result Intent whose "type" is
        // "支付成功".
        assertTrue(a.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("支付成功", shadowOf(a).getResultIntent().getStringExtra("type"));
        // the client unlocks nothing: only the server does, once the payment service settles the order
        assertEquals("INIT", unpaid.status);
    }

    @Test
    public void aWechatPayResultReachesThePaymentCenter() {
        PaymentCenterActivity a = open();
        // The WeChat result arrives at a separate WXPayEntryActivity, yet the asserts check the
        // PaymentCenterActivity opened before it.
        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // ERR_USER_CANCEL only toasts "支付已取消"; ERR_OK below finishes the payment screen with
        // "支付成功".
        w.onResp(cancelled);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        w.onResp(paid);
        assertTrue(a.isFinishing());
        assertEquals("支付成功", shadowOf(a).getResultIntent().getStringExtra("type"));
    }
}
