/*
 * Drives a SmartRefreshLayout hosted in a Robolectric activity with one synthetic drag. The finger
 * goes down at y 10, moves to 200 and then 600, and lifts at 600. The test then checks that the
 * OnRefreshListener was called once, with the layout itself.
 */
package listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import refresh.RefreshLayout;

@RunWith(RobolectricTestRunner.class)
// A library part: a plain Application host is enough.
@Config(application = Application.class)
public class OnRefreshListenerTest {

    /**
     * Builds one event at x 100 with the given y. Sharing downTime makes all the events one
     * gesture, and each event is recycled after dispatch.
     */
    private static void touch(ViewGroup view, int action, long downTime, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // a pull-down past the header calls the registered OnRefreshListener once, with the layout.
    @Test
    public void pullDownCallsTheListenerWithTheLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        // Gives the layout a 300-pixel-high content child to pull.
        layout.addView(new TextView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(layout);
        // Running the main looper's pending work lets layout finish before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        List<RefreshLayout> refreshed = new ArrayList<>();
        // The method reference records every layout passed to the listener.
        layout.setOnRefreshListener(refreshed::add);

        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, down, 10);
        // Two moves add up to a pull of 590 pixels from the down point.
        touch(layout, MotionEvent.ACTION_MOVE, down, 200);
        touch(layout, MotionEvent.ACTION_MOVE, down, 600);
        touch(layout, MotionEvent.ACTION_UP, down, 600);

        assertEquals(1, refreshed.size());
        // The listener receives the layout itself.
        assertSame(layout, refreshed.get(0));
    }
}
