/*
 * Checks how the order details screen follows an order's status: which actions it shows, where
 * each tap leads, and what result it hands back. open passes the order in as an OrderEntity extra.
 * seeded picks an order the backend holds for user "1", so that a cancel request reaches a record
 * the test can inspect. The last test pairs a stale INIT copy with a server-side SUCCESS order to
 * check the server's refusal.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.course.PaymentCenterActivity;
import com.lorvono.ydmerge.entity.OrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderDetailsActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /**
     * Returns the first order of user "1" with the given status. If the seeded data has none, it
     * fails with the status as the message, which shows which fixture was missing.
     */
    static StubState.Order seeded(String status) {
        for (StubState.Order o : Backend.state().ordersOf("1")) {
            if (status.equals(o.status)) {
                return o;
            }
        }
        throw new AssertionError(status);
    }

    /**
     * Builds a minimal order with one goods line and fixed amounts and pay type, passes it as the
     * "entity" extra, and runs the activity through create, start and resume. Only requestId,
     * status and type vary between tests.
     */
    static OrderDetailsActivity open(String requestId, String status, String type) {
        OrderEntity goods = new OrderEntity();
        goods.setGoodsName("商品");
        goods.setGoodsPrice("99");
        OrderEntity order = new OrderEntity();
        order.setRequestId(requestId);
        order.setTrxStatus(status);
        order.setType(type);
        order.setAmount("99.00");
        order.setOrderAmount("99.00");
        order.setPayType("alipay");
        order.setDetailList(Collections.singletonList(goods));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("entity", order);
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void anUnpaidOrderCanBePaidOrCancelled() {
        StubState.Order o = seeded("INIT");
        OrderDetailsActivity a = open(o.requestId, "INIT", "course");
        assertEquals("待支付", a.orderStateText.getText().toString());
        assertEquals(View.VISIBLE, a.lijiPayText.getVisibility());
        assertEquals(View.GONE, a.lookExpressText.getVisibility());

        // Paying starts the payment screen with isOrder set; no server call is made at this step.
        a.lijiPayText.performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isOrder", false));

        a.cancelOrderText.performClick();
        // Cancelling goes to the server. The label change marks its reply, and by then the
        // backend's own record reads CANCEL.
        Backend.await(() -> "已取消".equals(a.orderStateText.getText().toString()));
        assertEquals("CANCEL", o.status);
        assertEquals(View.GONE, a.lijiPayText.getVisibility());
        assertEquals(View.VISIBLE, a.lookOtherText.getVisibility());
        // The result intent carries the outcome text and the order's requestId for the calling
        // screen.
        assertEquals("取消成功", shadowOf(a).getResultIntent().getStringExtra("type"));
        assertEquals(o.requestId, shadowOf(a).getResultIntent().getStringExtra("requestId"));
    }

    @Test
    public void aPaidBookShowsItsPaymentAndParcels() {
        StubState.Order o = seeded("SUCCESS");
        OrderDetailsActivity a = open(o.requestId, "SUCCESS", "book");
        assertEquals("已完成", a.orderStateText.getText().toString());
        assertEquals("支付方式: alipay", a.orderInfoTwo.getText().toString());
        assertEquals(View.GONE, a.cancelOrderText.getVisibility());

        a.lookExpressText.performClick();
        Intent parcels = shadowOf(a).getNextStartedActivity();
        assertEquals(MyExpressActivity.class.getName(), parcels.getComponent().getClassName());
        assertEquals(o.requestId, parcels.getStringExtra("requestId"));

        a.contactServiceText.performClick();
        // Only checks that some screen was started; its target is not asserted.
        org.junit.Assert.assertNotNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void refundedAndCancelledOrdersOnlyOfferToLookAtOthers() {
        // "R1" needs no backend record, because neither status offers a server action; only the
        // local look-at-others result is checked.
        for (String status : new String[]{"REFUND", "CANCEL"}) {
            OrderDetailsActivity a = open("R1", status, "book");
            assertEquals(View.GONE, a.cancelOrderText.getVisibility());
            assertEquals(View.GONE, a.lijiPayText.getVisibility());
            assertEquals(View.GONE, a.lookExpressText.getVisibility());
            a.lookOtherText.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("看看其他", shadowOf(a).getResultIntent().getStringExtra("type"));
        }
    }

    @Test
    public void aPaidOrderCannotBeCancelledOnTheServer() {
        StubState.Order o = seeded("SUCCESS");
        OrderDetailsActivity a = open(o.requestId, "INIT", "book"); // a stale copy of the order
        a.cancelOrderText.performClick();
        // The server refuses with a toast. The screen keeps its stale 待支付 label, and the backend
        // order stays SUCCESS.
        Backend.await(() -> "该订单无法取消".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("待支付", a.orderStateText.getText().toString());
        assertEquals("SUCCESS", o.status);
    }
}
