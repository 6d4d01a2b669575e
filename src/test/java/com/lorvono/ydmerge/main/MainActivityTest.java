package com.lorvono.ydmerge.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.CourseCalendarActivity;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.home.fragment.HomeFragment;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.update.DownloadIntentService;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import event.EventBusProvider;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    static View dot(MainActivity a, int tab) {
        return a.tabhost.getTabWidget().getChildAt(tab).findViewById(R.id.dotView);
    }

    /** four tabs; logged out the course tab asks for login; one back press only warns (a second would exit). */
    @Test
    public void tabsAndLoginGate() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, a.tabhost.getTabWidget().getChildCount());
        a.tabhost.getTabWidget().getChildAt(a.tabCourse).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.tabHome, a.tabhost.getCurrentTab());
        a.tabhost.getTabWidget().getChildAt(a.tabExercise).performClick();
        assertEquals(a.tabExercise, a.tabhost.getCurrentTab());
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** logged in, today's course button and the unread-notice dot of the Mine tab. */
    @Test
    public void todayCourseAndMessageDot() {
        Backend.signIn("13800000000");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> a.todayCourse.getVisibility() == View.VISIBLE);
        Backend.await(() -> dot(a, a.tabMine).getVisibility() == View.VISIBLE);
        assertEquals(true, SpUtils.get(a, "sysMessage", false));
        a.todayCourse.performClick();
        assertEquals(CourseCalendarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.tabhost.getTabWidget().getChildAt(a.tabCourse).performClick();
        assertEquals(a.tabCourse, a.tabhost.getCurrentTab());
    }

    /** a push flag (NewsEntity without a reload) lights the dot even with nothing counted. */
    @Test
    public void pushFlagLightsTheDot() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBusProvider.getDefault().post(new BaseEvent.NewsEntity());
        assertEquals(View.VISIBLE, dot(a, a.tabMine).getVisibility());
    }

    /** 我的 tapped while the home categories are on their way: no crash, and 首页 loads them again. */
    @Test
    public void tabSwitchWhileHomeLoads() throws InterruptedException {
        // what a phone's main thread would die of ends up here
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        MainActivity a;
        synchronized (Backend.state()) { // the server answers only once 我的 is shown
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
            a.tabhost.setCurrentTab(a.tabMine);
            a.getSupportFragmentManager().executePendingTransactions();
        }
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
        a.tabhost.setCurrentTab(a.tabHome);
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentByTag(a.tabFlags[a.tabHome]);
        Backend.await(() -> home.tabLayout.getTabCount() == 4);
    }

    /** the prompt poster shows; a tap on a goods poster opens that course; close hides it. */
    @Test
    public void promptPoster() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> a.promptLayout.getVisibility() == View.VISIBLE);
        a.imageView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("goodsId"));
        assertEquals(View.GONE, a.promptLayout.getVisibility());
        a.showPoster(a.poster);
        a.closeImage.performClick();
        assertEquals(View.GONE, a.promptLayout.getVisibility());
    }

    /** a newer version shows the dialog and the Mine dot; automatic update starts the download service. */
    @Test
    public void versionCheck() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> a.versionDialog != null && a.versionDialog.isShowing());
        assertTrue(a.hasNewVersion);
        assertEquals(View.VISIBLE, dot(a, a.tabMine).getVisibility());
        a.versionDialog.autoUpdate.performClick();
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("download_url").endsWith("/files/app/ydmerge-2.apk"));
        assertFalse(a.versionDialog.isShowing());

        // the server's code equals the manifest's versionCode 1: a manual check says up to date
        Backend.state().version.addProperty("android_code", "1");
        a.versionDialog = null;
        a.setManualCheck(true);
        Backend.await(() -> "已经是最新版本,无需更新".equals(ShadowToast.getTextOfLatestToast()));
    }
}
