/*
 * Checks the home screen's tab pager against the Backend, with a page size of 2 so that paging
 * shows after a few rows. openHome() adds HomeFragment to a host and waits for its four category
 * tabs. The cases then check that tabs and pager follow each other and what is written to the
 * stored targets, and they page the first child list and watch a limited-sale countdown. They also
 * check that the countdown keeps running after the host detaches and re-attaches the fragment, and
 * that pull-to-refresh resets paging. A last case checks what a logged-out start does to the
 * stored targets.
 */
package com.lorvono.ydmerge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.home.fragment.HomeChildFragment;
import com.lorvono.ydmerge.home.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubState;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        // PAGE_SIZE is static and shared, so tearDown puts it back to 10; otherwise later cases
        // would page by 2.
        StubState.PAGE_SIZE = 2;
        Backend.start();
        Backend.signIn("13800000000");
    }

    @After
    public void tearDown() {
        StubState.PAGE_SIZE = 10;
    }

    static HomeFragment openHome(FragmentActivity host) {
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The tabs are built from categories that load asynchronously, so the wait for all four
        // tabs marks the fragment as ready.
        Backend.await(() -> home.tabLayout.getTabCount() == 4);
        return home;
    }

    static HomeChildFragment page(HomeFragment home, int position) {
        // fragments holds the pager's pages by position; after a detach and attach the entry can
        // be a new instance, which the countdown case relies on.
        return (HomeChildFragment) home.fragments.get(position);
    }

    static String tabText(HomeFragment home, int i) {
        // Each tab uses a custom view, so its label is read from that view's text and not from the
        // tab's own text.
        return ((TextView) home.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_item_textview)).getText().toString();
    }

    @Test
    public void homeTabsFollowTheCategoriesAndThePages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = openHome(host);
        assertEquals("推荐", tabText(home, 0));
        assertEquals("考研政治", tabText(home, 3));
        // the recommended tab (type 1) is left out of the targets list; the user's own are marked
        assertEquals("11,考研数学,true#12,考研英语,true#13,考研政治,false",
                SpUtils.get(host, "intentContent", ""));

        home.tabLayout.getTabAt(2).select();
        assertEquals(2, home.viewPager.getCurrentItem());
        home.viewPager.setCurrentItem(1);
        // The pager's page change reaches the tab layout through the main looper, so it is idled
        // before the selected tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.tabLayout.getSelectedTabPosition());

        // the targets button opens the target picker
        home.setClassifyLayout.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChangeIntentionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void categoryListPagesCountsDownAndOpensACourse() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = openHome(host);
        HomeChildFragment child = page(home, 0);
        Backend.await(() -> child.courseAdapter != null && child.courseAdapter.getData().size() == 2);

        // load more: the next pages append, the last one ends loading
        child.onLoadMore();
        // Each onLoadMore appends one more page of two rows: 2, then 4, then 6.
        Backend.await(() -> child.courseAdapter.getData().size() == 4);
        child.onLoadMore();
        Backend.await(() -> child.courseAdapter.getData().size() == 6);
        assertEquals(3, child.currentPage);

        // goods 102 is on a limited sale: each second takes 1000 ms off its time
        CourseEntity limited = child.courseAdapter.getData().get(1);
        assertEquals("102", limited.getId());
        long before = limited.getLimitTime();
        // Advancing the looper clock by 2 s lets the countdown tick; the check only needs at least
        // one 1000 ms step, hence <= rather than an exact value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(limited.getLimitTime() <= before - 1000);

        // a tap on a row opens its course page
        RecyclerView list = child.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Adapter position 1 opens goods "101", while data index 1 above is "102", so list
        // positions and data indexes differ here.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("goodsId"));

        // the tab host takes the view away and brings it back (题库, then 首页): the count goes on
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        Backend.await(() -> page(home, 0) != child && page(home, 0).courseAdapter != null
                && page(home, 0).courseAdapter.getData().size() == 2);
        CourseEntity again = page(home, 0).courseAdapter.getData().get(1);
        long shown = again.getLimitTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.getLimitTime() <= shown - 1000);
    }

    @Test
    public void pullToRefreshStartsAgainFromPageOneAndLoadMoreComesBack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = openHome(host);
        HomeChildFragment child = page(home, 0);
        Backend.await(() -> child.courseAdapter != null && child.courseAdapter.getData().size() == 2);
        child.onLoadMore();
        Backend.await(() -> child.courseAdapter.getData().size() == 4);

        // Refresh drops the appended pages and reloads page one. The wait also needs loading to be
        // false so that the load-more and page checks read settled state.
        child.onRefresh(child.refreshLayout);
        Backend.await(() -> child.courseAdapter.getData().size() == 2 && !child.loading);
        assertTrue(child.courseAdapter.getLoadMoreModule().isEnableLoadMore());
        assertEquals(2, child.currentPage);
    }

    @Test
    public void loggedOutHomeDropsTheStoredTargets() {
        // An empty userId counts as logged out, so opening home removes the stored professionIds
        // and writes every target as unpicked.
        SpUtils.put(RuntimeEnvironment.getApplication(), "userId", "");
        SpUtils.put(RuntimeEnvironment.getApplication(), "professionIds", "11");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        openHome(host);
        assertTrue(!SpUtils.contains(host, "professionIds"));
        assertEquals("11,考研数学,false#12,考研英语,false#13,考研政治,false",
                SpUtils.get(host, "intentContent", ""));
    }
}
