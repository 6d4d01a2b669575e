package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.course.fragment.CourseCatalogueFragment;
import com.lorvono.ydmerge.course.fragment.CourseCommentFragment;
import com.lorvono.ydmerge.course.fragment.CourseInfoFragment;
import com.lorvono.ydmerge.course.fragment.TeacherInfoFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.net.ApiUrls;
import dialog.UniteBuyDialog;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    static CourseDetailsActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("goodsId", goodsId);
        CourseDetailsActivity a = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
        // Waiting on only one of the two would let a test read the tabs or the fields before the
        // page is fully built.
        Backend.await(() -> a.courseEntity != null && a.fragmentAdapter != null);
        return a;
    }

    static String nextActivity(CourseDetailsActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert that no screen opened.
        // Otherwise it returns the fully qualified class name of the target.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void detailPageShowsTheGoodsClassTypesCountdownAndFourTabs() {
        Backend.signIn("13800000000");
        // Goods 102 carries both a limited sale and a joint-enrolment offer, so the countdown row
        // and the joint row are both expected to be visible.
        CourseDetailsActivity a = open("102");
        assertEquals("线性代数强化班", a.name.getText().toString());
        assertEquals("299", a.money.getText().toString());
        assertEquals("立即抢购", a.buyButton.getText().toString());
        assertEquals(View.VISIBLE, a.countDownLayout.getVisibility());
        assertEquals(View.VISIBLE, a.uniteApplyLayout.getVisibility());
        assertEquals("参与联报活动，最高立减¥60", a.uniteState.getText().toString());
        assertEquals(2, a.classTypeAdapter.getData().size());
        // The four tabs are course info, catalogue, teacher and comments. The comment tab's title
        // embeds the comment count, which is zero here.
        assertEquals(4, a.fragmentAdapter.getCount());
        assertEquals("评论(0)", a.tabAdapter.getData().get(3));
        assertEquals(CourseInfoFragment.class, a.fragmentAdapter.getItem(0).getClass());
        assertEquals(CourseCatalogueFragment.class, a.fragmentAdapter.getItem(1).getClass());
        assertEquals(TeacherInfoFragment.class, a.fragmentAdapter.getItem(2).getClass());
        assertEquals(CourseCommentFragment.class, a.fragmentAdapter.getItem(3).getClass());

        // the joint-enrolment row opens the joint offer of this goods
        a.uniteApplyLayout.performClick();
        Intent unite = shadowOf(a).getNextStartedActivity();
        assertEquals(UniteApplyActivity.class.getName(), unite.getComponent().getClassName());
        assertEquals("1", unite.getStringExtra("parentId"));
        assertEquals("102", unite.getStringExtra("goodsId"));

        // a tab tap moves the pager, and the pager moves the tab highlight
        RecyclerView tabs = a.tabRecyclerView;
        // Without a measure and layout pass the RecyclerView has created no view holders, and
        // findViewHolderForAdapterPosition would return null.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 100);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(2, a.tabAdapter.selectedPosition);

        // the other class type reloads the page with that goods
        RecyclerView types = a.recyclerView;
        types.measure(0, 0);
        types.layout(0, 0, 1000, 100);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the class type reloads the page asynchronously. The entity id changing to 108
        // marks the point where the new goods has replaced the old one.
        Backend.await(() -> "108".equals(a.courseEntity.getId()));
        assertEquals("线性代数强化班(VIP)", a.name.getText().toString());
        assertEquals(View.GONE, a.uniteApplyLayout.getVisibility());
        // 108 has no limited sale: 102's countdown is hidden and no longer ticks
        assertEquals(View.GONE, a.countDownLayout.getVisibility());
        // The text is captured, then the main looper's clock moves two seconds. An unchanged text
        // shows that the earlier goods' countdown stopped ticking rather than only being hidden.
        String left = a.countDownText.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, a.countDownText.getText().toString());
    }

    @Test
    public void aTrialSectionPlaysFromTheCatalogueAndAPaidOneAsksToBuy() {
        // This user does not own course 1, so only the trial section may play and the paid section
        // below is refused.
        Backend.signIn("13800000002");
        CourseDetailsActivity a = open("101");
        // Selecting page 1 makes the pager create the catalogue fragment. The test then waits for
        // the fragment's adapter to exist before reading its sections.
        a.viewPager.setCurrentItem(1);
        CourseCatalogueFragment catalogue = (CourseCatalogueFragment) a.fragmentAdapter.getItem(1);
        Backend.await(() -> catalogue.adapter != null);
        // group 0 is the trial group that holds the free section 1111
        assertEquals("试听课", catalogue.sections.get(0).getName());
        // Calls the child-click listener directly with group 0 and child 0, instead of laying out
        // the expandable list and tapping a row.
        catalogue.onChildClick(catalogue.expandableListView, null, 0, 0, 0);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        MyCourseDetailsActivityTest.awaitChecked();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePlayDetailsActivity.class.getName(), play.getComponent().getClassName());
        assertNotNull(play.getSerializableExtra("entity"));

        // a section of a course the user does not own is refused
        a.requestPlayVerify("1", "1112");
        Backend.await(() -> "请先购买".equals(ShadowToast.getTextOfLatestToast()));
        MyCourseDetailsActivityTest.awaitChecked();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void shareHandsTheGoodsLinkToTheShareSheet() {
        CourseDetailsActivity a = open("101");
        a.rightLayout.performClick();
        ShareAction share = ShareAction.getLastShared();
        // The shared link is the shop host plus the goods path with id 101, and the share sheet
        // offers four targets.
        assertEquals(ApiUrls.SHOP_HOST + "/app/share/goods/info/101", share.getWeb().toUrl());
        assertEquals("高等数学基础班", share.getWeb().getTitle());
        assertEquals(4, share.getDisplayList().size());
    }

    @Test
    public void buyingRoutesByLoginAndOwnership() {
        // logged out: buying goes to the login screen
        CourseDetailsActivity a = open("101");
        a.buyButton.performClick();
        assertEquals("com.lorvono.ydmerge.login.LoginActivity", nextActivity(a));

        // an owner enters the classroom of the course
        Backend.signIn("13800000000");
        // A fresh page is built after signing in, because the first page loaded its state while
        // logged out.
        CourseDetailsActivity owner = open("101");
        assertEquals("进入教室", owner.buyButton.getText().toString());
        owner.buyButton.performClick();
        Intent next = shadowOf(owner).getNextStartedActivity();
        assertEquals(MyCourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("courseId"));

        // a joint-enrolment goods bought alone is confirmed in the joint offer dialog first
        CourseDetailsActivity unite = open("102");
        unite.buyButton.performClick();
        // Buying goods 102 shows a dialog instead of starting a screen. The latest shown dialog is
        // cast to the joint-offer type, and its own buy button then starts the order.
        UniteBuyDialog dialog = (UniteBuyDialog) ShadowDialog.getLatestDialog();
        assertEquals("该课程参与联报活动，联报最高立减¥60，确定单独购买吗?", dialog.content.getText().toString());
        dialog.buyButton.performClick();
        Intent order = shadowOf(unite).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The default of 0 is returned only when the extra is absent, so reading 2 proves that the
        // order carries this buy type.
        assertEquals(2, order.getIntExtra("buyType", 0));

        // a Baijiayun trial section opens the Baijiayun player
        owner.requestPlayVerify("3", "3111");
        Backend.await(() -> shadowOf(owner).peekNextStartedActivity() != null);
        MyCourseDetailsActivityTest.awaitChecked();
        assertEquals(CoursePlayBJDetailsActivity.class.getName(), nextActivity(owner));
    }
}
