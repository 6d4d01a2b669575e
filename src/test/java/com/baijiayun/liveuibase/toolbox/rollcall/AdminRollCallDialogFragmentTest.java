/*
 * Shows AdminRollCallDialogFragment in a Robolectric AppCompatActivity, with a Router that holds
 * the roll-call status and records start and dismiss requests. The status the router reports at
 * show time picks the layout: the duration chooser for None or Start, the count-down for Going,
 * and the result lists for CoolDown and End. Duration and result model are set on the dialog
 * before show. Later calls to setRollCallCountDown and showRollCallState update the views already
 * shown. The UI strings are compared literally, with the counts and seconds inserted into them.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.RouterListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * the teacher's roll-call dialog: choose a duration and start, watch the count-down, read the
 * answered and not-answered lists, start again after the cool-down, close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdminRollCallDialogFragmentTest {

    /** The live room side: keeps the status and records what the dialog asks of it. */
    static class Router implements RouterListener, RouterListener.LiveRoom, RouterListener.ToolBoxVM {
        /**
         * Read by the dialog through getRollCallStatus and replaced through setRollCallStatus when
         * a roll call starts again.
         */
        RollCallStatus status;
        /**
         * Each duration passed to startRollCall, in call order.
         */
        final List<Integer> started = new ArrayList<>();
        /**
         * Counts onDismissRollCall calls.
         */
        int dismissed;

        Router(RollCallStatus status) {
            this.status = status;
        }

        @Override public RollCallStatus getRollCallStatus() { return status; }
        @Override public void setRollCallStatus(RollCallStatus status) { this.status = status; }
        @Override public void onDismissRollCall() { dismissed++; }
        /**
         * The router serves as its own LiveRoom and ToolBoxVM, so the dialog's calls through
         * either one land on this object.
         */
        @Override public LiveRoom getLiveRoom() { return this; }
        @Override public ToolBoxVM getToolBoxVM() { return this; }
        @Override public void startRollCall(int seconds) { started.add(seconds); }
    }

    private static LPRoomRollCallResultModel.User user(String name) {
        LPRoomRollCallResultModel.User user = new LPRoomRollCallResultModel.User();
        user.name = name;
        return user;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View show(AdminRollCallDialogFragment dialog) {
        // setup brings the activity to resumed so its fragment manager can show the dialog; idling
        // runs the pending transaction, after which getView is no longer null.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "rollcall");
        idle();
        return dialog.getView();
    }

    /** The user lists' container inside the result layout (the dialog's own container has the same id). */
    private static LinearLayout resultLists(View root) {
        // The outer container's first child is the inflated result layout, which holds its own
        // view with the same id; searching from that child finds the inner one.
        ViewGroup container = root.findViewById(R.id.ll_user_container);
        return container.getChildAt(0).findViewById(R.id.ll_user_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherChoosesThirtySecondsAndStartsTheRollCall() {
        Router router = new Router(RollCallStatus.None);
        AdminRollCallDialogFragment dialog = new AdminRollCallDialogFragment();
        dialog.setRouterListener(router);
        View root = show(dialog);

        // Before any choice, the text shows the default 10 seconds; clicking the 30 s option
        // rewrites it with 30.
        assertEquals("学生需在10秒内完成签到", text(root, R.id.tv_roll_call_time));
        root.findViewById(R.id.tv_30s).performClick();
        assertEquals("学生需在30秒内完成签到", text(root, R.id.tv_roll_call_time));
        // Confirm passes the chosen seconds to startRollCall.
        root.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList(30), router.started);

        // Close asks the router to dismiss exactly once.
        root.findViewById(R.id.iv_close).performClick();
        assertEquals(1, router.dismissed);
    }

    @Test
    public void checkedAndUncheckedOptionsLookDifferent() {
        Router router = new Router(RollCallStatus.Start);
        AdminRollCallDialogFragment dialog = new AdminRollCallDialogFragment();
        dialog.setRouterListener(router);
        View root = show(dialog);
        root.findViewById(R.id.tv_60s).performClick();
        TextView checked = root.findViewById(R.id.tv_60s);
        TextView unchecked = root.findViewById(R.id.tv_10s);
        // Only the difference in text colour is checked, not a particular colour.
        assertTrue(checked.getCurrentTextColor() != unchecked.getCurrentTextColor());
        root.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList(60), router.started);
    }

    @Test
    public void goingShowsTheCountDownWithItsNumberColoured() {
        Router router = new Router(RollCallStatus.Going);
        AdminRollCallDialogFragment dialog = new AdminRollCallDialogFragment();
        dialog.setRouterListener(router);
        // A duration set before show seeds the count-down text.
        dialog.setDuration(25);
        View root = show(dialog);

        TextView tip = root.findViewById(R.id.tv_countdown_tip);
        assertEquals("25秒后签到结束", tip.getText().toString());
        Spanned spanned = (Spanned) tip.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // One coloured span covers just the number: "25" is two characters, so the span ends at 2.
        assertEquals(1, spans.length);
        assertEquals(2, spanned.getSpanEnd(spans[0]));

        // Each tick rebuilds the text; with "5" the span ends at 1.
        dialog.setRollCallCountDown(5, true);
        spanned = (Spanned) tip.getText();
        assertEquals("5秒后签到结束", spanned.toString());
        assertEquals(1, spanned.getSpanEnd(spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0]));
    }

    @Test
    public void coolDownListsWhoAnsweredAndStartsAgainWhenItEnds() {
        Router router = new Router(RollCallStatus.CoolDown);
        AdminRollCallDialogFragment dialog = new AdminRollCallDialogFragment();
        dialog.setRouterListener(router);
        LPRoomRollCallResultModel result = new LPRoomRollCallResultModel();
        // Two users have not answered and one has; the shown counts are the list sizes.
        result.nackList = Arrays.asList(user("张三"), user("李四"));
        result.ackList = Arrays.asList(user("王五"));
        dialog.setLpRoomRollCallResultModel(result);
        dialog.setDuration(8);
        View root = show(dialog);

        assertEquals("未签到（2）", text(root, R.id.tv_roll_call_nack_count));
        assertEquals("已签到（1）", text(root, R.id.tv_roll_call_ack_count));
        TextView again = root.findViewById(R.id.tv_roll_call);
        // During cool-down the again button is disabled and carries the seconds from setDuration,
        // here 8.
        assertFalse(again.isEnabled());
        assertEquals("再次签到（8秒）", again.getText().toString());

        // The not-answered tab shows first; the answered tab swaps the lists.
        LinearLayout lists = resultLists(root);
        // In the inner lists, child 0 holds the not-answered users and child 1 the answered ones,
        // one TextView per user.
        ViewGroup nack = (ViewGroup) lists.getChildAt(0);
        ViewGroup ack = (ViewGroup) lists.getChildAt(1);
        assertEquals("张三", ((TextView) nack.getChildAt(0)).getText().toString());
        assertEquals(2, nack.getChildCount());
        assertEquals(View.VISIBLE, nack.getVisibility());
        assertEquals(View.GONE, ack.getVisibility());
        // Clicking the answered count hides the first list and shows the second.
        root.findViewById(R.id.tv_roll_call_ack_count).performClick();
        assertEquals(View.GONE, nack.getVisibility());
        assertEquals(View.VISIBLE, ack.getVisibility());
        assertEquals("王五", ((TextView) ack.getChildAt(0)).getText().toString());

        // A tick of 0 with false ends the cool-down: the button is enabled and the seconds are
        // dropped from its text.
        dialog.setRollCallCountDown(0, false);
        assertTrue(again.isEnabled());
        assertEquals("再次签到", again.getText().toString());
        // Starting again sets the router's status to Start and swaps in the chooser layout, so
        // confirm exists and the again button is gone.
        again.performClick();
        assertEquals(RollCallStatus.Start, router.status);
        assertNotNull(root.findViewById(R.id.tv_confirm));
        assertNull(root.findViewById(R.id.tv_roll_call));
    }

    @Test
    public void endWithNobodyShowsTheEmptyView() {
        Router router = new Router(RollCallStatus.End);
        AdminRollCallDialogFragment dialog = new AdminRollCallDialogFragment();
        dialog.setRouterListener(router);
        LPRoomRollCallResultModel result = new LPRoomRollCallResultModel();
        result.nackList = Arrays.asList(user("张三"));
        dialog.setLpRoomRollCallResultModel(result);
        View root = show(dialog);
        // a later result with nobody, after one with a student (which hid the shared empty view)
        result.nackList = new ArrayList<>();
        // Rendering End again with an empty list must show the empty view once more, although the
        // earlier render with a student hid it.
        dialog.showRollCallState(RollCallStatus.End, 0);
        idle();

        assertEquals("未签到（0）", text(root, R.id.tv_roll_call_nack_count));
        // In End the again button is enabled at once, with no cool-down.
        assertTrue(root.findViewById(R.id.tv_roll_call).isEnabled());
        LinearLayout lists = resultLists(root);
        // With nobody listed, the container holds only the empty view, whose second child carries
        // its text.
        assertEquals(1, lists.getChildCount());
        ViewGroup empty = (ViewGroup) lists.getChildAt(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无学员", ((TextView) empty.getChildAt(1)).getText().toString());
    }

    @Test
    public void coolDownWithoutResultLeavesTheDialogEmpty() {
        Router router = new Router(RollCallStatus.CoolDown);
        AdminRollCallDialogFragment dialog = new AdminRollCallDialogFragment();
        dialog.setRouterListener(router);
        View root = show(dialog);
        // With no result model, cool-down leaves the container without children.
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.ll_user_container)).getChildCount());
    }

    @Test
    public void countDownTicksAfterTheDialogIsDismissedAreDropped() {
        // ticks that still arrive after the dialog was closed must not crash
        Router router = new Router(RollCallStatus.Going);
        AdminRollCallDialogFragment dialog = new AdminRollCallDialogFragment();
        dialog.setRouterListener(router);
        dialog.setDuration(5);
        show(dialog);
        // Dismissed before any further tick arrives.
        dialog.dismiss();
        idle();

        // Ticks of both kinds after dismissal must not touch the detached views, and the dialog
        // stays detached.
        dialog.setRollCallCountDown(4, true);
        dialog.setRollCallCountDown(3, false);
        assertFalse(dialog.isAdded());
    }
}
