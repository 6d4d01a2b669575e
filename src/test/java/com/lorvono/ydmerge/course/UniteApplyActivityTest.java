/*
 * Robolectric checks of the joint-enrolment screen, run against a Backend that is started and
 * signed in before each case. Each case opens the screen for parent "1" and goods "102" through
 * open(), then taps rows of the nested subject and course lists through tapCourse() and row(). The
 * checks cover the price, the discount text, the selected count, the buy button's label and
 * whether it is enabled, the knapsack dialog, and the extras handed to ConfirmOrderActivity. A
 * last case opens ids the backend does not know and checks that the failure toast leaves the error
 * view up.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class UniteApplyActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000000");
    }

    /**
     * The screen loads its offer asynchronously, so open() waits until selectAdapter is set;
     * before that, the fields read by the cases may still be empty.
     */
    static UniteApplyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniteApplyActivity.class)
                .putExtra("parentId", "1").putExtra("goodsId", "102");
        UniteApplyActivity a = Robolectric.buildActivity(UniteApplyActivity.class, intent).setup().get();
        Backend.await(() -> a.selectAdapter != null);
        return a;
    }

    /**
     * A RecyclerView only creates view holders once it has been measured and laid out. This fixes
     * the width at exactly 1000, leaves the height unspecified (spec 0), and lays the list out
     * 2000 high so the wanted position gets a holder; without it findViewHolderForAdapterPosition
     * returns null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the course at index in the subject row at position of the given subject list. */
    static void tapCourse(RecyclerView subjects, int position, int index) {
        // Each subject row holds its own course list with the id recyclerView, so the outer row
        // must be laid out first and the inner list laid out again before its row can be clicked.
        RecyclerView courses = row(subjects, position).findViewById(R.id.recyclerView);
        row(courses, index).performClick();
    }

    @Test
    public void pickASubjectCourseSeeTheDiscountAndBuy() {
        UniteApplyActivity a = open();
        assertEquals("数学", a.subjectName.getText().toString());
        assertEquals("线性代数强化班", a.name.getText().toString());
        assertEquals("可选科目2科联报减 ¥30,3科联报减 ¥60,指定科目 '政治' 减 ¥10", a.stateText.getText().toString());
        // only the main course so far: one subject, and buying waits for a second one
        assertEquals("1", a.selectNumberText.getText().toString());
        assertEquals("两科起报", a.lijiBuy.getText().toString());
        assertFalse(a.lijiBuy.isEnabled());

        // 英语 (199) with the main course (299): two subjects take 30 off
        tapCourse(a.recyclerView, 0, 0);
        // Worked numbers: 299 + 199 = 498 before discount; two subjects take 30 off, so 498 − 30 =
        // 468.
        assertEquals("¥468", a.currentPriceText.getText().toString());
        assertEquals("¥498", a.allPriceText.getText().toString());
        assertEquals("2", a.selectNumberText.getText().toString());
        assertTrue(a.lijiBuy.isEnabled());

        // the knapsack lists the main course and the picked one
        a.knapsackLayout.performClick();
        assertEquals(View.VISIBLE, a.dialogLayout.getVisibility());
        assertEquals(2, a.dialogAdapter.getData().size());
        a.dialogView.performClick();
        assertEquals(View.GONE, a.dialogLayout.getVisibility());

        a.lijiBuy.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the list price and the discount separately: allPrice is the
        // undiscounted 498 and salePrice the 30 taken off, not the 468 shown.
        assertEquals(1, next.getIntExtra("buyType", 0));
        ArrayList<CourseEntity> goods = next.getParcelableArrayListExtra("goodsList");
        assertEquals("102", goods.get(0).getId());
        assertEquals("103", goods.get(1).getId());
        assertEquals(498.0, next.getDoubleExtra("allPrice", 0), 0.001);
        assertEquals(30.0, next.getDoubleExtra("salePrice", 0), 0.001);
    }

    @Test
    public void theAssignedSubjectAddsItsOwnDiscountAndNothingPickedMeansNoBuying() {
        UniteApplyActivity a = open();
        tapCourse(a.recyclerView, 0, 0);
        // 政治 (99): the report rule still counts two subjects, the subject rule adds 10
        tapCourse(a.recyclerAssign, 0, 0);
        // Worked numbers: 299 + 199 + 99 = 597; 30 for two subjects plus 10 for 政治 is 40, so 597 −
        // 40 = 557.
        assertEquals("¥557", a.currentPriceText.getText().toString());
        assertEquals("已减¥40.0", a.stateText.getText().toString());

        // taking both off again leaves only the main course: "两科起报"
        tapCourse(a.recyclerView, 0, 0);
        tapCourse(a.recyclerAssign, 0, 0);
        assertEquals("两科起报", a.lijiBuy.getText().toString());
        assertFalse(a.lijiBuy.isEnabled());
        a.lijiBuy.performClick();
        // The disabled button starts nothing, so no next activity is recorded.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aCourseWithoutAnOfferKeepsTheErrorViewAfterTheFailureToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniteApplyActivity.class)
                .putExtra("parentId", "nope").putExtra("goodsId", "nope");
        UniteApplyActivity a = Robolectric.buildActivity(UniteApplyActivity.class, intent).setup().get();
        // The toast can arrive after the request returns, so the case waits for it and then idles
        // the main looper so that any posted view updates run before the visibility is read.
        Backend.await(() -> "该课程暂无联报活动".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.stateView.getVisibility());
    }
}
