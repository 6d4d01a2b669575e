/*
 * Tests order confirmation against the stub backend for single goods and a joint purchase. Each
 * test builds CourseEntity goods, opens the screen with a buyType and the goods in the intent, and
 * presses submit. It then checks the next screen, the order passed along and the stub's orders and
 * ownership. Free goods are paid by the server and open the course, priced goods go unpaid to the
 * payment center, and books need a delivery address before an order is made.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.CourseEntity;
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
public class ConfirmOrderActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Minimal goods: id, course id, type and label price, with the name derived from the id.
     */
    static CourseEntity goods(String id, String courseId, String type, String price) {
        CourseEntity c = new CourseEntity();
        c.setId(id);
        c.setCourseId(courseId);
        c.setType(type);
        c.setName("商品" + id);
        c.setLabelPrice(price);
        return c;
    }

    static ConfirmOrderActivity open(CourseEntity course) {
        // The cast picks the Serializable overload of putExtra. CourseEntity is also Parcelable,
        // as the list test's putParcelableArrayListExtra needs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("buyType", 2).putExtra("entity", (java.io.Serializable) course);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    }

    @Test
    public void aFreeOrderIsPaidByTheServerAndOpensTheCourse() {
        Backend.signIn("13800000002");
        ConfirmOrderActivity a = open(goods("101", "1", "course", "0"));
        assertEquals("0", a.priceText.getText().toString());
        // Course goods need no delivery, so the address block is hidden.
        assertEquals(View.GONE, a.addressLayout.getVisibility());

        a.submitOrderButton.performClick();
        Backend.await(a::isFinishing);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("courseId"));
        // A zero price is settled by the server, so user "3" now owns course "1".
        assertTrue(Backend.state().owns("3", "1"));
    }

    @Test
    public void aPricedOrderStaysUnpaidAndGoesToThePaymentCenter() {
        Backend.signIn("13800000002");
        ConfirmOrderActivity a = open(goods("102", "2", "course", "299"));
        a.submitOrderButton.performClick();
        Backend.await(a::isFinishing);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentCenterActivity.class.getName(), next.getComponent().getClassName());
        OrderEntity order = (OrderEntity) next.getSerializableExtra("entity");
        // A priced order is created unpaid: the option status is "n" and the stub's order status
        // is INIT, and the course is not owned yet.
        assertEquals("n", order.getOptionStatus());
        assertEquals(2, next.getIntExtra("buyType", 0));
        StubState.Order o = Backend.state().orders.get(order.getRequestId());
        assertEquals("INIT", o.status);
        assertFalse(Backend.state().owns("3", "2"));
    }

    @Test
    public void aBookNeedsAnAddress() {
        Backend.signIn("13800000002"); // no address yet
        // Book goods show the address block. This user has no address, and the empty reply leaves
        // selectedAddress null with the placeholder text.
        ConfirmOrderActivity a = open(goods("106", "", "book", "59"));
        assertEquals(View.VISIBLE, a.addressLayout.getVisibility());
        // the server has none: an empty one, which counts as no address
        Backend.await(() -> "编辑收货地址".equals(a.addressText.getText().toString()));
        assertNull(a.selectedAddress);

        a.submitOrderButton.performClick();
        // Submitting without an address only shows a toast. No order is stored and no screen
        // starts.
        Backend.await(() -> "请填写收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(Backend.state().ordersOf("3").isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aBookOrderTakesTheUsersAddress() {
        Backend.signIn("13800000000");
        ConfirmOrderActivity a = open(goods("106", "", "book", "59"));
        // This user has one address, which is loaded and selected automatically. The receiver and
        // mobile are joined by two spaces, and the region parts and detail by single spaces.
        Backend.await(() -> a.selectedAddress != null);
        assertEquals("演示用户  13800000000", a.userInfoText.getText().toString());
        assertEquals("北京市 北京市 海淀区 中关村大街 1 号", a.addressText.getText().toString());

        a.submitOrderButton.performClick();
        Backend.await(a::isFinishing);
        OrderEntity order = (OrderEntity) shadowOf(a).getNextStartedActivity().getSerializableExtra("entity");
        // The stored order refers to the selected address by its id.
        assertEquals("1", Backend.state().orders.get(order.getRequestId()).addressId);
    }

    @Test
    public void aJointOrderGetsTheJointDiscount() {
        Backend.signIn("13800000002");
        java.util.ArrayList<CourseEntity> list = new java.util.ArrayList<>();
        list.add(goods("102", "2", "course", "299"));
        list.add(goods("103", "3", "course", "199"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("buyType", 1).putParcelableArrayListExtra("goodsList", list)
                .putExtra("allPrice", 498d).putExtra("salePrice", 30d);
        ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        assertEquals("共2件商品，合计 ¥ 498", a.shopContent.getText().toString());
        // The payable price is allPrice − salePrice = 498 − 30 = 468. The ids are comma-joined in
        // list order.
        assertEquals("468", a.priceText.getText().toString());
        assertEquals("102,103", a.params.get("goodsIds"));

        a.submitOrderButton.performClick();
        Backend.await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        OrderEntity order = (OrderEntity) next.getSerializableExtra("entity");
        // The payment center gets buyType 0, not the joint buyType 1, and the order amount is the
        // discounted 468.
        assertEquals(0, next.getIntExtra("buyType", 0));
        assertEquals(468d, Double.parseDouble(order.getAmount()), 0.001);
    }
}
