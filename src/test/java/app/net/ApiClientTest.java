/*
 * Runs ApiClient's service against two local HTTP servers to check which host each call reaches
 * and how ResponseObserver dispatches each response envelope. Each test points ApiUrls' static
 * host fields at a server, makes a call, then checks what the server recorded or which observer
 * callbacks ran and in what order. setUp saves the real host fields and tearDown puts them back
 * and stops both servers, so one test's hosts do not leak into the next. The assertions that
 * follow subscribe directly rely on the call having finished before subscribe returns.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvono.ydmerge.entity.LoginRegisterEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ApiClient sends each call to the host ApiUrls gives for its "domain" tag at call time, and
 * ResponseObserver routes the envelope to onSuccess / onFailure, ending the request on errors too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /** A tiny server on 127.0.0.1 that records what it gets and answers with a fixed body. */
    static class Server {
        final HttpServer http;
        /**
         * Synchronized because the handler adds entries on the server's threads while the test
         * thread reads them.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());
        /**
         * Volatile because tests set status and body on the test thread and the handler reads them
         * on a server thread.
         */
        volatile int status = 200;
        volatile String body = "{\"code\":200,\"msg\":\"ok\",\"data\":null}";

        Server() throws Exception {
            // Port 0 lets the system pick a free port, read back by url(), so the two servers
            // never clash.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream form = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // Drains the whole request body so the recorded line includes the form fields.
                for (int n; (n = in.read(buf)) > 0; ) {
                    form.write(buf, 0, n);
                }
                // Records "path domain=<header> <form>"; when the header is absent it reads
                // "domain=null", which the login assertion expects.
                seen.add(exchange.getRequestURI().getPath() + " domain=" + exchange.getRequestHeaders().getFirst("domain")
                        + " " + form.toString("UTF-8"));
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // Status comes from the field, so the error test can answer 500 with a non-JSON
                // body.
                exchange.sendResponseHeaders(status, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            });
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }
    }

    private Server a;
    private Server b;
    private String userHost;
    private String examHost;

    @Before
    public void setUp() throws Exception {
        // The tests overwrite these static hosts, so the real values are kept for tearDown.
        userHost = ApiUrls.USER_HOST;
        examHost = ApiUrls.EXAM_HOST;
        a = new Server();
        b = new Server();
    }

    @After
    public void tearDown() {
        ApiUrls.USER_HOST = userHost;
        ApiUrls.EXAM_HOST = examHost;
        a.http.stop(0);
        b.http.stop(0);
    }

    private static Map<String, Object> form(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void callsGoToTheHostOfTheirDomainReadAtCallTime() {
        ApiUrls.USER_HOST = a.url();
        ApiUrls.EXAM_HOST = b.url();
        // blockingFirst waits for the response, so the server has recorded the call before the
        // checks below.
        ApiClient.getService().login(form("username", "13800000000")).blockingFirst();
        ApiClient.getService().fetchPaperData(form("paperId", "5")).blockingFirst();

        assertEquals(1, a.seen.size());
        // Login reaches the user host, and the server sees no domain header on it.
        assertTrue(a.seen.get(0), a.seen.get(0).startsWith("/app/login domain=null "));
        assertTrue(a.seen.get(0), a.seen.get(0).contains("username=13800000000"));
        assertEquals(1, b.seen.size());
        // The paper call reaches the exam host; only the path is checked, so its header is not
        // pinned.
        assertTrue(b.seen.get(0), b.seen.get(0).startsWith("/app/paper/data "));

        // The service is already built: moving the user host still moves the next call.
        ApiUrls.USER_HOST = b.url();
        ApiClient.getService().login(form("username", "1")).blockingFirst();
        // a still has one call and b now has two, so the host was read at call time, not when the
        // service was built.
        assertEquals(1, a.seen.size());
        assertEquals(2, b.seen.size());
    }

    /** Records the callbacks in the order they come. */
    static class Recorder extends ResponseObserver<LoginRegisterEntity> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRequestStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(LoginRegisterEntity data, String msg) {
            calls.add("success " + data.getUserId() + " " + data.isIsPerfect() + " " + msg);
        }

        @Override
        public void onFailure(String msg) {
            calls.add("failure " + msg);
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }

        @Override
        public void onError(Throwable e) {
            calls.add("error");
            // Passing the error on is needed: the error tests expect complete after error, and
            // Recorder adds nothing else after error, so it comes from ResponseObserver's own
            // handling.
            super.onError(e);
        }
    }

    /**
     * Points the user host at server a and returns the callbacks the login call produced, in
     * order.
     */
    private List<String> login() {
        ApiUrls.USER_HOST = a.url();
        Recorder recorder = new Recorder();
        ApiClient.getService().login(form("username", "13800000000")).subscribe(recorder);
        return recorder.calls;
    }

    @Test
    public void successEnvelopeReachesOnSuccessWithDataAndMessage() {
        a.body = "{\"code\":200,\"msg\":\"登录成功\",\"data\":{\"userId\":\"7\",\"isPerfect\":true}}";
        // Code 200 gives onSuccess with the parsed data fields and the envelope's msg, between
        // start and complete.
        assertEquals("[start, success 7 true 登录成功, complete]", login().toString());
    }

    @Test
    public void failureEnvelopeReachesOnFailureWithTheServerMessage() {
        a.body = "{\"code\":500,\"msg\":\"密码错误\",\"data\":null}";
        // Any other code gives onFailure with the server's msg, and the request still ends with
        // complete.
        assertEquals("[start, failure 密码错误, complete]", login().toString());
    }

    @Test
    public void failureCarriesTheCodeToTheTwoArgumentForm() {
        // The envelope has no data field; the code 401 still reaches the two-argument onFailure,
        // as text.
        a.body = "{\"code\":401,\"msg\":\"请先登录\"}";
        List<String> calls = new ArrayList<>();
        ApiUrls.USER_HOST = a.url();
        // This observer overrides only the one-argument onSuccess and the two-argument onFailure,
        // so the expected output shows ResponseObserver routing to those forms.
        ApiClient.getService().addFeedback(form("content", "x")).subscribe(new ResponseObserver<String>() {
            @Override
            public void onSuccess(String msg) {
                calls.add("success " + msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                calls.add("failure " + code + " " + msg);
            }
        });
        assertEquals("[failure 401 请先登录]", calls.toString());
    }

    @Test
    public void oneArgumentSuccessGetsTheMessage() {
        // data is "1", but the one-argument onSuccess receives msg, not data.
        a.body = "{\"code\":200,\"msg\":\"提交成功\",\"data\":\"1\"}";
        List<String> calls = new ArrayList<>();
        ApiUrls.USER_HOST = a.url();
        ApiClient.getService().addFeedback(form("content", "x")).subscribe(new ResponseObserver<String>() {
            @Override
            public void onSuccess(String msg) {
                calls.add("success " + msg);
            }
        });
        assertEquals("[success 提交成功]", calls.toString());
    }

    @Test
    public void httpErrorEndsTheRequestThroughOnComplete() {
        a.status = 500;
        // HTTP 500 goes to onError and then complete; onFailure is never called, since there is no
        // envelope to read.
        a.body = "oops";
        assertEquals("[start, error, complete]", login().toString());
    }

    @Test
    public void unreadableBodyEndsTheRequestThroughOnComplete() {
        // Status 200 with an HTML body fails to parse, so it takes the same error-then-complete
        // path.
        a.body = "<html>not json</html>";
        assertEquals("[start, error, complete]", login().toString());
    }
}
