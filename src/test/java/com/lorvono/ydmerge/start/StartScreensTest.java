/*
 * Walks the first screens: the guide with its consent dialog and storage permission, the start
 * poster with its countdown, skip and tap, and the web page screen for each page type plus the
 * agreement page. The class runs under MyApplication because consent is observed through its
 * pushAgent. Expected addresses are built from the ApiUrls hosts, so they follow whatever server
 * those hosts point at.
 */
package com.lorvono.ydmerge.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.net.ApiUrls;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartScreensTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** consent starts the push SDK; page 3 shows "experience", which needs the storage permission. */
    @Test
    public void guideAndConsent() {
        // There is no push agent before consent, and agreeing creates one.
        GuiDeActivity a = Robolectric.buildActivity(GuiDeActivity.class).setup().get();
        assertNull(MyApplication.getInstance().pushAgent);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertNotNull(MyApplication.getInstance().pushAgent);
        // There are three guide pages; on the last, the experience button is visible and
        // roundLayout is hidden.
        assertEquals(3, a.viewPager.getAdapter().getCount());
        a.viewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, a.experience.getVisibility());
        assertEquals(View.GONE, a.roundLayout.getVisibility());

        // Storage is denied before the first tap, so that tap must ask for it and leave the guide
        // open.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the consent's own request (123) is answered first: one request at a time
        ShadowActivity.IntentForResult consent = shadowOf(a).getNextStartedActivityForResult();
        // The consent's request 123 is answered as cancelled; the experience tap then issues
        // request 124.
        assertEquals(123, consent.requestCode);
        shadowOf(a).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        a.experience.performClick();
        // without it the permission is asked for, the guide stays
        assertEquals(124, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertFalse(a.isFinishing());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Advances the main looper 400 ms. With storage granted, the next tap opens the main
        // screen, stores isFirst as false and finishes the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        a.experience.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, SpUtils.get(a, "isFirst", true));
        assertTrue(a.isFinishing());
    }

    /**
     * A poster whose more_url is on the main host, shared by all three poster screens in
     * startPoster.
     */
    static PosterEntity poster() {
        PosterEntity p = new PosterEntity();
        p.setImg_url("/poster/start.png");
        p.setMore_url(ApiUrls.MAIN_HOST + "/web/activity.html");
        return p;
    }

    /** the countdown counts down and opens the main screen; skip does at once; a tap opens the poster's page. */
    @Test
    public void startPoster() {
        Intent intent = new Intent().putExtra("entity", poster());
        PosterActivity a = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        // After 1.5 s the skip label shows the countdown, and 5 more seconds reach its end and
        // open the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(a.skip.getText().toString().startsWith("跳转 "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Each case builds a fresh screen from the same intent, because the previous screen has
        // already moved on.
        PosterActivity b = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        b.skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

        PosterActivity c = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        c.imageView.performClick();
        Intent web = shadowOf(c).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page receives isPoster, which makes its close button lead to the main screen, as
        // webPages checks.
        assertTrue(web.getBooleanExtra("isPoster", false));
        assertTrue(c.isFinishing());
    }

    static WebViewActivity web(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** each type picks its title and address; a poster page closes to the main screen; the agreement page. */
    @Test
    public void webPages() {
        // The aboutWe type sets its title and loads the about page from the main host.
        WebViewActivity about = web(new Intent().putExtra("type", "aboutWe"));
        assertEquals("关于我们", about.title.getText().toString());
        // the pages come from the server the hosts point at
        assertEquals(ApiUrls.MAIN_HOST + "/app/get/aboutUs", shadowOf(about.webView).getLastLoadedUrl());

        MessageEntity notice = new MessageEntity();
        notice.setTitle("新课上线");
        notice.setType("image");
        notice.setId("2");
        // A notice is loaded by id from the user host, so id 2 gives /app/user/notice/content/2.
        WebViewActivity n = web(new Intent().putExtra("type", "notice").putExtra("entity", notice));
        assertEquals("新课上线", n.title.getText().toString());
        assertEquals(ApiUrls.USER_HOST + "/app/user/notice/content/2", shadowOf(n.webView).getLastLoadedUrl());

        // moreUrl pages get the system notice title, and a mailto address loads nothing.
        WebViewActivity sys = web(new Intent().putExtra("type", "moreUrl").putExtra("moreUrl", "mailto:a@b.c"));
        assertEquals("系统通知", sys.title.getText().toString());
        // only http(s) is loaded
        assertNull(shadowOf(sys.webView).getLastLoadedUrl());

        String page = ApiUrls.MAIN_HOST + "/web/activity.html";
        WebViewActivity p = web(new Intent().putExtra("type", "poster").putExtra("isPoster", true).putExtra("url", page));
        assertEquals(page, shadowOf(p.webView).getLastLoadedUrl());
        // a link inside the page is loaded once, by the page's own WebView
        WebView view = p.webView;
        // shouldOverrideUrlLoading returns true, and the same WebView then has the link as its
        // last loaded URL.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page + "?next=1"));
        assertEquals(page + "?next=1", shadowOf(view).getLastLoadedUrl());
        // Closing a poster page starts the main screen and finishes it.
        p.closeLayout.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // The agreement page is loaded from the user host.
        assertEquals(ApiUrls.USER_HOST + "/A.html", shadowOf(agreement.webView).getLastLoadedUrl());
    }
}
