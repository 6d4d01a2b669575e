/*
 * Exercises the order list against the stub backend, whose user starts with two orders: a
 * completed one with a parcel and an unpaid one. setUp builds the activity and waits for both
 * orders. row() finds a row by trxStatus, so the tests do not depend on list order. The tests
 * cover the state labels and action buttons, paying, and cancelling both from the list and through
 * a details result. They also cover the sent-only filter, paging past the stub's page size, the
 * empty state, and the look-other button closing the list.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyOrderActivityTest {

    MyOrderActivity a;

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
        a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Every test starts from these two orders, so waiting here keeps the row lookups from
        // racing the first load.
        Backend.await(() -> a.adapter.getData().size() == 2);
    }

    /**
     * Lays the list out 4000 tall so every row gets bound, then returns the first row whose order
     * has the given trxStatus. If there is none, the test fails with an AssertionError that names
     * the status.
     */
    View row(String status) {
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 1000, 4000);
        for (int i = 0; i < a.adapter.getData().size(); i++) {
            if (status.equals(a.adapter.getData().get(i).getTrxStatus())) {
                return a.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no " + status + " order");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listFilterCancelAndPay() {
        View paid = row("SUCCESS");
        assertEquals("已完成", text(paid, R.id.order_state_text));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.look_express_text).getVisibility());
        View unpaid = row("INIT");
        assertEquals("待支付", text(unpaid, R.id.order_state_text));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.liji_pay_text).getVisibility());

        // pay: the payment center for this order, and back to a reloaded list
        unpaid.findViewById(R.id.liji_pay_text).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isOrder", false));
        // The order's requestId is kept so the same order can be looked up in the stub after the
        // cancel below.
        String requestId = ((OrderEntity) pay.getSerializableExtra("entity")).getRequestId();

        // cancel: the server cancels it and the list shows it cancelled
        unpaid.findViewById(R.id.cancel_order_text).performClick();
        Backend.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CANCEL", Backend.state().orders.get(requestId).status);
        // The row is looked up again by its new status, because the cancelled order is bound
        // afresh after the reload.
        Backend.await(() -> "已取消".equals(text(row("CANCEL"), R.id.order_state_text)));
        // rows bound again keep one divider in their goods list
        assertEquals(1, ((RecyclerView) row("CANCEL").findViewById(R.id.recyclerView)).getItemDecorationCount());

        // sent only: the one book that was sent
        a.expressCheck.performClick();
        // The filter reloads from the server with sent orders only, which leaves just the
        // completed order.
        Backend.await(() -> a.adapter.getData().size() == 1);
        assertEquals("SUCCESS", a.adapter.getData().get(0).getTrxStatus());
    }

    @Test
    public void theListPagesAndAnEmptyFilterShowsTheEmptyState() {
        StubState s = Backend.state();
        // Adds PAGE_SIZE cancelled orders to the user's two. With the default of 10 that makes 12:
        // page 1 holds 10 and page 2 holds the other 2. Each createTime is a second apart (10 +
        // i), so no two orders share a time.
        for (int i = 0; i < StubState.PAGE_SIZE; i++) { // 12 orders: two pages
            StubState.Order o = new StubState.Order();
            o.requestId = "T" + i;
            o.userId = "1";
            o.status = "CANCEL";
            o.goodsIds = java.util.Collections.singletonList("103");
            o.createTime = "2020-01-01 00:00:" + (10 + i);
            s.orders.put(o.requestId, o);
        }
        assertEquals(View.GONE, a.stateView.getVisibility());
        a.onRefresh(a.refreshLayout); // pull to refresh
        // After page 1, currentPage is 2, the next page to fetch.
        Backend.await(() -> a.adapter.getData().size() == StubState.PAGE_SIZE && a.currentPage == 2);
        // Laying the list out 100000 tall puts every row and the footer on screen. Binding the
        // footer requests page 2, which grows the list to 12.
        a.recyclerView.measure(0, 0); // scrolled to the end: the load-more footer binds
        a.recyclerView.layout(0, 0, 1000, 100000);
        Backend.await(() -> a.adapter.getData().size() == 12);

        // With every order marked unsent, the filter's result is empty, and the state view must
        // appear.
        s.orders.values().forEach(o -> o.sent = false);
        a.expressCheck.performClick();
        Backend.await(() -> a.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, a.stateView.getVisibility());
    }

    @Test
    public void lookOtherClosesTheList() {
        row("SUCCESS").findViewById(R.id.look_other_text).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aCancelInTheDetailsMarksTheRowInPlace() {
        row("INIT").performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        OrderEntity order = (OrderEntity) details.getSerializableExtra("entity");

        // A details screen reports a cancel as type "取消成功" plus the requestId. Feeding that result
        // in by hand must relabel the matching row at once, without a reload, which is why no wait
        // follows.
        Intent result = new Intent().putExtra("type", "取消成功").putExtra("requestId", order.getRequestId());
        shadowOf(a).receiveResult(details, Activity.RESULT_OK, result);
        assertEquals("已取消", text(row("CANCEL"), R.id.order_state_text));
    }
}
