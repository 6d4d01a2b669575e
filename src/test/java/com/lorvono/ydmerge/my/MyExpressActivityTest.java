/*
 * Opens the parcel list of the last sent order that the stub holds for user "1". It checks the
 * first parcel's goods name and its carrier-and-number line. It then follows that parcel's
 * logistics link to the web page and checks the URL the page loads.
 */
package com.lorvono.ydmerge.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.ApiUrls;
import stubserver.StubState;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyExpressActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    @Test
    public void theParcelsOfAnOrderAndTheirLogistics() {
        StubState.Order book = null;
        // The loop keeps the last sent order it meets. If no order were sent, book would stay null
        // and reading its requestId would throw.
        for (StubState.Order o : Backend.state().ordersOf("1")) {
            if (o.sent) {
                book = o;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyExpressActivity.class).putExtra("requestId", book.requestId);
        MyExpressActivity a = Robolectric.buildActivity(MyExpressActivity.class, intent).setup().get();
        // The adapter only exists once the server's answer has arrived, so the test waits for it
        // before touching the list.
        Backend.await(() -> a.expressAdapter != null);
        // Measuring and laying the list out into 1000x2000 binds its rows, so a holder exists for
        // position 0.
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 1000, 2000);
        View row = a.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("考研英语真题书", ((TextView) row.findViewById(R.id.course_name)).getText().toString());
        assertEquals("顺丰速运 SF1000000000001", ((TextView) row.findViewById(R.id.request_text)).getText().toString());

        row.findViewById(R.id.look_express_text).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("logistics", web.getStringExtra("type"));
        // detailId is the order's requestId with "-1" appended; for example, a requestId "R7"
        // would give "R7-1".
        assertEquals(book.requestId + "-1", web.getStringExtra("detailId"));
        // Building the web activity from the captured intent checks the receiving side: it must
        // load the shop host's logistics path with that same detailId.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(ApiUrls.SHOP_HOST + "/app/user/order/logistics?detailId=" + book.requestId + "-1", shadowOf(page.webView).getLastLoadedUrl());
    }
}
