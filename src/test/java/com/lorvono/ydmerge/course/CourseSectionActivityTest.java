package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CourseSectionActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void bundleListsItsCoursesAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSectionActivity.class).putExtra("goodsId", "105");
        CourseSectionActivity a = Robolectric.buildActivity(CourseSectionActivity.class, intent).setup().get();
        Backend.await(() -> a.adapter != null);
        assertEquals("考研数学全程班", a.title.getText().toString());
        assertEquals(2, a.adapter.getData().size());
        assertEquals("线性代数强化班", a.adapter.getData().get(1).getName());

        // A 4000-pixel-tall layout gives the two rows room to get view holders before the first
        // one is tapped.
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 1000, 4000);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail page is started for a result. The recorded intent is handed back to
        // receiveResult below so Robolectric can match the RESULT_OK to that request.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CourseDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("101", next.intent.getStringExtra("goodsId"));

        // a purchase made from the detail page closes the bundle page too
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
    }

    // A limited-time discount with whole seconds left ends once they have run out.
    @Test
    public void discountOfWholeSecondsEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSectionActivity.class).putExtra("goodsId", "105");
        CourseSectionActivity a = Robolectric.buildActivity(CourseSectionActivity.class, intent).setup().get();
        Backend.await(() -> a.adapter != null);
        CourseEntity linear = a.adapter.getData().get(1);
        assertEquals(1, linear.getDiscountType());
        // The entity held by the adapter is changed in place. The discount type dropping from 1 to
        // 0 shows that the countdown ran out and ended the discount.
        linear.setLimitTime(2000);
        Backend.await(() -> linear.getDiscountType() == 0);
    }

    // A bundle the server doesn't know ends in the retry state, not in endless loading.
    @Test
    public void unknownBundleShowsRetry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSectionActivity.class).putExtra("goodsId", "nope");
        CourseSectionActivity a = Robolectric.buildActivity(CourseSectionActivity.class, intent).setup().get();
        Backend.await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText matches the retry label as a case-insensitive substring of each view's
        // text. Exactly one match means the retry view is shown once.
        a.stateView.findViewsWithText(shown, "点击重试", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
