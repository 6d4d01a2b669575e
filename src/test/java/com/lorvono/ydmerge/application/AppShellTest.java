/*
 * Exercises the application shell under Robolectric against the stub backend that setUp starts.
 * The areas covered are push routing, the customer-service chat launch, logout, the network-change
 * receiver, and entering live or playback sessions. Each test signs in through Backend when it
 * needs a user and then fires one shell entry point: a delivered or tapped push, a MainActivity
 * built with a pushMessage extra, app.logout(), a direct onReceive call, or
 * LoginActivity.checkLoginToken. It then inspects the started Intent, preferences read through
 * SpUtils, the latest toast or the downloader state. Work that finishes later is waited out with
 * Backend.await polling a condition; the tap routing is read right after idling the main looper.
 */
package com.lorvono.ydmerge.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.broadcast.NetworkStateChangeReceiver;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.ClerkSystemMessageActivity;
import com.lorvono.ydmerge.question.PaperReportActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import customer.CustomerServiceHelper;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppShellTest {

    /**
     * Application instance read in setUp. Tests use it for SpUtils reads and writes and as the
     * context for PushAgent.getInstance.
     */
    MyApplication app;

    @Before
    public void setUp() {
        // The stub backend is started before the instance is read, so sign-in, requests and await
        // all work in every test.
        Backend.start();
        app = MyApplication.getInstance();
    }

    /**
     * Builds a push message from alternating key/value strings that go into its extra object. For
     * example, push("type","msg","msgType","sys") gives extra {type:msg, msgType:sys}. Arguments
     * must come in pairs, because an odd count reads past the array end. The body, title, text and
     * msg_id are fixed, so only extra differs between calls.
     */
    static UMessage push(String... keyValues) {
        try {
            JSONObject extra = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                extra.put(keyValues[i], keyValues[i + 1]);
            }
            JSONObject body = new JSONObject().put("title", "通知").put("text", "内容").put("after_open", UMessage.NOTIFICATION_GO_CUSTOM);
            return new UMessage(new JSONObject().put("msg_id", "m1").put("body", body).put("extra", extra));
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep callers free of try
            // blocks.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Simulates a tap on the message and idles the main looper so posted work runs. It then takes
     * the next started activity. getNextStartedActivity consumes the entry, so each call sees only
     * what this tap started.
     */
    Intent tapped(UMessage m) {
        PushAgent.getInstance(app).click(m);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** a system notice sets its flag and lights the main screen's dot; taps route by type. */
    @Test
    public void pushMessages() {
        // A signed-in user and an initialised push agent must exist before MainActivity is built
        // and the message is delivered.
        Backend.signIn("13800000000");
        app.initUmeng();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A delivered (not tapped) user-type message is expected to set the userMessage
        // preference. await polls for it because the handling is not synchronous.
        PushAgent.getInstance(app).deliver(push("type", "msg", "msgType", "user"));
        Backend.await(() -> (Boolean) SpUtils.get(app, "userMessage", false));
        // The dot lives inside the tab widget child at index main.tabMine.
        View dot = main.tabhost.getTabWidget().getChildAt(main.tabMine).findViewById(R.id.dotView);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Routing cases follow. A sys notice without moreUrl opens the list with int extra type 1.
        // Adding moreUrl opens WebViewActivity with string extra type "moreUrl". An info/mockExam
        // message passes otherId on as paperId. meiQiaMsg opens the chat.
        Intent sys = tapped(push("type", "msg", "msgType", "sys"));
        assertEquals(ClerkSystemMessageActivity.class.getName(), sys.getComponent().getClassName());
        assertEquals(1, sys.getIntExtra("type", -1));
        Intent web = tapped(push("type", "msg", "msgType", "sys", "moreUrl", "http://127.0.0.1/n.html"));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("moreUrl", web.getStringExtra("type"));
        Intent report = tapped(push("type", "info", "infoType", "mockExam", "otherId", "1"));
        assertEquals(PaperReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("paperId"));
        Intent chat = tapped(push("type", "meiQiaMsg"));
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());

        // the vendor-channel payload opened on the main screen: a system notice without a link opens the list
        Intent intent = new Intent().putExtra("pushMessage", "{\"extra\":{\"type\":\"msg\",\"msgType\":\"sys\"}}");
        // Here MainActivity itself reads the pushMessage JSON during setup and starts the list, so
        // no tap is involved.
        MainActivity routed = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent list = shadowOf(routed).getNextStartedActivity();
        assertEquals(ClerkSystemMessageActivity.class.getName(), list.getComponent().getClassName());
    }

    /** the chat opens with the signed-in user's details. */
    @Test
    public void customerService() {
        Backend.signIn("13800000000");
        // Nickname and gender are stored before the launch so the chat Intent can carry them.
        SpUtils.put(app, "nickName", "演示用户");
        SpUtils.put(app, "gender", "0");
        Intent intent = new Intent().putExtra("pushMessage", "{\"extra\":{\"type\":\"meiQiaMsg\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The client details travel as a HashMap under EXTRA_CLIENT_INFO. Gender stays the string
        // "0".
        HashMap<?, ?> info = (HashMap<?, ?>) chat.getSerializableExtra(CustomerServiceHelper.EXTRA_CLIENT_INFO);
        assertEquals("演示用户", info.get("name"));
        assertEquals("0", info.get("gender"));
    }

    /** logging out clears the login and the unread flags. */
    @Test
    public void logout() {
        Backend.signIn("13800000000");
        SpUtils.put(app, "nickName", "演示用户");
        SpUtils.put(app, "sysMessage", true);
        app.logout();
        // Each default ("x", true, 1L) differs from the expected value. If a key were removed
        // rather than written, get would return the default and the assert would fail. Passing
        // therefore proves logout wrote an empty string, false and 0.
        assertEquals("", SpUtils.get(app, "userId", "x"));
        assertEquals("", SpUtils.get(app, "nickName", "x"));
        assertEquals(false, SpUtils.get(app, "sysMessage", true));
        assertEquals(0L, SpUtils.get(app, "loginMillis", 1L));
    }

    /**
     * Sets the active network seen by ConnectivityManager. When connected is false the info is
     * null, which reads as no connection, and type is then ignored.
     */
    static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
                : null;
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** offline is told; mobile data stops downloads unless allowed; the one-per-second stamp uses the 24-hour clock. */
    @Test
    public void networkChanges() {
        NetworkStateChangeReceiver receiver = new NetworkStateChangeReceiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver keeps a last-event time per kind (wifi, mobile, disconnect). Zeroing them
        // lets this event through instead of being treated as a repeat.
        NetworkStateChangeReceiver.lastWifiTime = NetworkStateChangeReceiver.lastMobileTime = NetworkStateChangeReceiver.lastDisconnectTime = 0;
        network(ConnectivityManager.TYPE_WIFI, false);
        receiver.onReceive(app, change);
        assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());

        // A started download is needed so there is something for the mobile-data rule to stop.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader("vid-j16", 1, 0);
        downloader.start(app);
        assertTrue(downloader.isDownloading());
        // Each kind has its own stamp. The disconnect stamp is reset before the mobile event, and
        // the mobile stamp before the second mobile event, so neither is dropped.
        NetworkStateChangeReceiver.lastDisconnectTime = 0;
        network(ConnectivityManager.TYPE_MOBILE, true);
        receiver.onReceive(app, change);
        assertTrue(downloader.isDownloading()); // allowed until 设置 turns it off
        // With netWorkDown stored as false, the next mobile event is expected to stop the running
        // download.
        SpUtils.put(app, "netWorkDown", false);
        NetworkStateChangeReceiver.lastMobileTime = 0;
        receiver.onReceive(app, change);
        assertFalse(downloader.isDownloading());

        // Only characters 8 and 9 of getCurrentTime's decimal form are checked against the current
        // hour from the "HH" pattern. An afternoon hour such as 15 must therefore not come out as
        // 03.
        String hour = new SimpleDateFormat("HH").format(new Date());
        assertEquals(hour, String.valueOf(receiver.getCurrentTime()).substring(8, 10));
    }

    /** a cloud-class live channel is entered; a channel of another type is refused; a playback opens. */
    @Test
    public void enterLiveOrPlayback() {
        Backend.signIn("13800000000");
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The system property picks the channel type the session check sees. It is cleared after
        // the refused case so it does not carry into the playback call or other tests.
        System.setProperty("polyv.channelType", "ppt");
        host.checkLoginToken(true, "polyv-user", "2001", "secret", "1");
        // peekNextStartedActivity does not consume the entry, so await can poll for it. The
        // getNext call on the following line then takes it.
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent live = shadowOf(host).getNextStartedActivity();
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2001", live.getStringExtra(PolyvCloudClassHomeActivity.EXTRA_CHANNEL_ID));

        System.setProperty("polyv.channelType", "seminar");
        host.checkLoginToken(true, "polyv-user", "2001", "secret", "1");
        // A channel type other than the accepted ones ends in the refusal toast, which is what
        // await waits for.
        Backend.await(() -> "只支持云课堂类型频道或普通直播类型频道".equals(ShadowToast.getTextOfLatestToast()));
        System.clearProperty("polyv.channelType");

        // Passing false as the first argument takes the playback path, with a video id as the last
        // argument.
        host.checkLoginToken(false, "polyv-user", "2001", "secret", "v-1");
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // An empty queue after one entry shows that the playback call started exactly one screen.
        // It also shows that the refused call added nothing earlier.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
