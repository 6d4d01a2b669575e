/*
 * Drives BRTCAdapter.joinRoom against a local HttpServer that answers token requests. setUp writes
 * the server's address into the "brtc" preferences before the adapter is built. The token is
 * fetched off the main thread, so tests poll with await, idling the main looper between checks,
 * until a join or an error reaches the Events handler. The claims JSON in each answer decides the
 * engine class, whether the room matches, and any error reported after entering. Calls made before
 * an engine exists wait in pendingTasks and are replayed in order once it does.
 */
package brtc.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import boomrtc.BoomRtcEngine;
import config.RoomEntryParams;
import model.JoinedRoomInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rtc.wrapper.RtcEventAdapter;
import txrtc.TxRtcEngine;

/**
 * BRTCAdapter.joinRoom asks the token server (host from the "brtc" preferences, here a server
 * on 127.0.0.1) for a user token, picks the engine from its claims, enters the room and replays the
 * calls made before; the error codes of the ways a join fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BRTCAdapterTest {

    /** Token server on 127.0.0.1: records request bodies, answers the body set by the test. */
    static class TokenServer {
        final HttpServer http;
        /**
         * A synchronized list, because the server's handler thread adds entries while the test
         * thread reads them.
         */
        final List<String> requests = Collections.synchronizedList(new ArrayList<>());
        /**
         * volatile, so a body set on the test thread is seen by the handler thread; it must be set
         * before a request arrives, since the handler encodes it.
         */
        volatile String body;

        TokenServer() throws Exception {
            // Port 0 lets the system pick a free port; host() reads the chosen one back.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/vrm/api/auth/token/vt", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream got = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // Reads until read returns no more bytes, collecting the whole request body.
                for (int n; (n = in.read(buf)) > 0; ) {
                    got.write(buf, 0, n);
                }
                // Each entry is the method, a space and the raw body, such as "POST {...}", which
                // tests match by prefix.
                requests.add(exchange.getRequestMethod() + " " + got.toString("UTF-8"));
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                // The content length comes from the encoded bytes; try-with-resources closes the
                // response stream, which ends the exchange.
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            http.start();
        }

        String host() {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }
    }

    /** Records errors and joins as the app's event handler would see them. */
    static class Events extends RtcEventAdapter {
        /**
         * Synchronized lists, since the callbacks and the test's polling may run on different
         * threads.
         */
        final List<Integer> errors = Collections.synchronizedList(new ArrayList<>());
        final List<String> joined = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onError(int error) {
            errors.add(error);
        }

        @Override
        public void onJoinedRoom(String roomId, int uid, JoinedRoomInfo extraInfo) {
            // Only the room id is kept; the tests expect it in the form "room@uid".
            joined.add(roomId);
        }
    }

    private TokenServer server;
    private Context context;
    private BRTCAdapter adapter;
    private Events events;

    @Before
    public void setUp() throws Exception {
        server = new TokenServer();
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the host is stored before the adapter is created.
        context.getSharedPreferences("brtc", Context.MODE_PRIVATE).edit().putString("kApiHost", server.host()).commit();
        adapter = new BRTCAdapter(context);
        events = new Events();
        adapter.setEventHandler(events);
    }

    @After
    public void tearDown() {
        // Stops the server without delay, releasing its port after each test.
        server.http.stop(0);
    }

    /** A user token "header.claims.signature", the claims base64 as the adapter decodes them. */
    private static String tokenAnswer(String claimsJson) {
        // Unpadded standard base64 of the claims JSON; the header and signature segments around it
        // are fixed.
        String claims = Base64.getEncoder().withoutPadding().encodeToString(claimsJson.getBytes(StandardCharsets.UTF_8));
        // code 0 with a data object holding ut and services is the success shape; other tests
        // change data to reach the failure codes.
        return "{\"code\":0,\"data\":{\"ut\":\"eyJhbGciOiJIUzI1NiJ9." + claims + ".c2ln\",\"services\":{\"media\":\"m1\"}}}";
    }

    private static RoomEntryParams params(String appId, String roomId) {
        RoomEntryParams params = new RoomEntryParams();
        params.context = RuntimeEnvironment.getApplication();
        params.appId = appId;
        params.roomId = roomId;
        params.userId = "7";
        // The sign reappears in the token request body under "sig".
        params.sign = "sign-abc";
        return params;
    }

    /** Runs the main looper until the condition holds (the token request runs on its own thread). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // A five-second limit, checked every 20 ms; idling runs the callbacks the token thread
        // posted to the main looper.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // A missed callback becomes a test failure instead of a hang.
        throw new AssertionError("timed out");
    }

    @Test
    public void joinRoomWithGoodTokenPicksTxrtcAndReplaysQueuedCallsInOrder() throws Exception {
        // Claim r matches the joined room, u becomes the uid in "room1@42", and m selects the
        // engine: 1 here, 2 in the next test.
        server.body = tokenAnswer("{\"r\":\"room1\",\"m\":1,\"c\":1400000001,\"l\":\"sh\",\"u\":\"42\"}");
        // Both profile calls queue before joining; replay order makes 5, the later one, the value
        // that sticks.
        adapter.setVideoEncodeProfile(7);
        adapter.setVideoEncodeProfile(5);
        adapter.setVideoProfile(3);
        assertNull(adapter.engine);

        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.joined.isEmpty());

        assertTrue(adapter.engine instanceof TxRtcEngine);
        assertEquals("room1@42", events.joined.get(0));
        // The engine's own values: the queued calls reached it, the later one last.
        assertEquals(5, adapter.engine.getVideoEncodeProfile());
        // After replay, getAudioProfile returns the value queued by setVideoProfile.
        assertEquals(3, adapter.getAudioProfile());
        assertTrue(adapter.pendingTasks.isEmpty());
        assertTrue(events.errors.isEmpty());
        // Exactly one token request is made: a POST whose JSON starts with the sign, followed by a
        // ts field.
        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("POST {\"sig\":\"sign-abc\",\"ts\":\""));
    }

    @Test
    public void otherEngineClaimPicksBoomRtcAndBindsTheManagers() throws Exception {
        server.body = tokenAnswer("{\"r\":\"room1\",\"m\":2,\"u\":\"42\"}");
        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.joined.isEmpty());

        assertTrue(adapter.engine instanceof BoomRtcEngine);
        assertEquals("room1@42", events.joined.get(0));
        BoomRtcEngine boom = (BoomRtcEngine) adapter.engine;
        // 1.4 arrives as smoothness 1.0, capped on the way. It reaches the BoomRtc engine's beauty
        // manager, so the stats manager is bound to that engine.
        adapter.getStatsManager().setBeautyLevel(1.4f);
        assertEquals(1.0f, boom.getBeautyManager().getSmoothness(), 0f);
        // The render manager reaches the same engine: switching to the rear camera clears
        // isFrontCamera.
        adapter.getRenderManager().switchCamera(false);
        assertFalse(boom.isFrontCamera());
    }

    @Test
    public void roomIdOtherThanTheTokensGives3003AndNoEngine() throws Exception {
        // The token names room2 while the join asks for room1; the mismatch gives 3003 and no
        // engine.
        server.body = tokenAnswer("{\"r\":\"room2\",\"m\":1,\"c\":1,\"l\":\"sh\",\"u\":\"42\"}");
        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.errors.isEmpty());

        assertEquals(Collections.singletonList(3003), events.errors);
        assertNull(adapter.engine);
    }

    @Test
    public void missingAppIdGives3001AndDoesNotJoin() throws Exception {
        server.body = tokenAnswer("{\"r\":\"room1\",\"m\":1,\"c\":1,\"l\":\"sh\",\"u\":\"42\"}");
        // An empty appId is rejected before any request: error 3001, and the server records
        // nothing.
        adapter.joinRoom(params("", "room1"));
        // A fixed wait stands in for await because no callback comes; it gives a stray request
        // time to appear.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(3001), events.errors);
        assertTrue(server.requests.isEmpty());
        assertNull(adapter.engine);
    }

    @Test
    public void nullConfigGives3004() {
        // Null params fail synchronously with 3004, without idling the looper.
        adapter.joinRoom(null);
        assertEquals(Collections.singletonList(3004), events.errors);
    }

    @Test
    public void emptyTokenDataGives3002() throws Exception {
        // data as an empty array instead of an object gives 3002, the same code as an unreachable
        // server or a token without claims.
        server.body = "{\"code\":0,\"data\":[]}";
        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.errors.isEmpty());
        assertEquals(Collections.singletonList(3002), events.errors);
        assertNull(adapter.engine);
    }

    @Test
    public void unreachableTokenServerGives3002() throws Exception {
        // Stopped before joining, so the token request cannot connect.
        server.http.stop(0);
        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.errors.isEmpty());
        assertEquals(Collections.singletonList(3002), events.errors);
    }

    @Test
    public void tokenWithoutClaimsSegmentGives3002() throws Exception {
        // A ut with no dots has no claims segment to decode.
        server.body = "{\"code\":0,\"data\":{\"ut\":\"notajwt\",\"services\":{}}}";
        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.errors.isEmpty());
        assertEquals(Collections.singletonList(3002), events.errors);
    }

    @Test
    public void errorClaimIsReportedAfterEntering() throws Exception {
        // Claim p carries an error code, reported through onError after the join event rather than
        // instead of it.
        server.body = tokenAnswer("{\"r\":\"room1\",\"m\":2,\"u\":\"42\",\"p\":4005}");
        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.joined.isEmpty());
        assertEquals(Collections.singletonList(4005), events.errors);
    }

    @Test
    public void callsAfterJoinGoStraightToTheEngineAndSeiNeedsOne() throws Exception {
        // With no engine yet, sendSeiMsg returns false instead of queueing.
        assertFalse(adapter.sendSeiMsg(new byte[]{1}, 1));
        server.body = tokenAnswer("{\"r\":\"room1\",\"m\":1,\"c\":1,\"l\":\"sh\",\"u\":\"42\"}");
        adapter.joinRoom(params("app1", "room1"));
        await(() -> !events.joined.isEmpty());

        // With an engine present, the call applies at once and nothing is queued.
        adapter.setVideoEncodeProfile(9);
        assertEquals(9, adapter.engine.getVideoEncodeProfile());
        assertTrue(adapter.pendingTasks.isEmpty());
        assertTrue(adapter.sendSeiMsg(new byte[]{1}, 1));
    }
}
