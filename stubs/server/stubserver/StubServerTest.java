/*
 * Test of the backend stand-in StubServer over plain HTTP: register with the printed SMS code, log
 * in, order a free course (paid at once, the course is owned) and a paid one (stays unpaid), and the
 * play check that follows ownership.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class StubServerTest {

    StubServer server;
    String base;
    final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        base = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    JsonObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        return JsonParser.parseString(http.send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    int get(String path) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.discarding()).statusCode();
    }

    /** Lesson files only for a vid or room of the seed, and a BaiJiaYun one only with the token the server issued for it. */
    @Test
    public void lessonFilesNeedAKnownVideoAndItsToken() throws Exception {
        assertEquals(404, get("/polyv/nosuchvid?bitrate=2&fileType=0"));
        assertEquals(200, get("/polyv/f1a2b3c4d5e6f7a8b9c0d1e2f3a4b5c7_f?bitrate=2&fileType=0"));
        assertEquals(404, get("/bjy/playback/999/-1?token=stub-download-token-3122"));
        assertEquals(403, get("/bjy/playback/21000000002/-1?token=stub-download-token-3111"));
        assertEquals(200, get("/bjy/playback/21000000002/-1?token=" + post("/app/course/3122").get("data").getAsString()));
    }

    @Test
    public void registerLoginAndAFreeOrderUnlockTheCourse() throws Exception {
        assertEquals(200, post("/app/mobile/code", "mobile", "13900000009", "type", "register").get("code").getAsInt());
        String code = server.state().smsCode("13900000009");
        assertEquals(500, post("/app/register", "username", "13900000009", "code", "000000".equals(code) ? "111111" : "000000",
                "password", "secret1").get("code").getAsInt());
        assertEquals(200, post("/app/register", "username", "13900000009", "code", code, "password", "secret1").get("code").getAsInt());

        assertEquals("账号或密码错误", post("/app/login", "username", "13900000009", "password", "wrong").get("msg").getAsString());
        JsonObject login = post("/app/login", "username", "13900000009", "password", "secret1", "loginType", "android");
        String userId = login.getAsJsonObject("data").get("userId").getAsString();

        // a locked section of course 1 does not play before the free order, and does after it
        assertFalse(post("/app/platform/check/section", "userId", userId, "sectionId", "1112")
                .getAsJsonObject("data").get("isOk").getAsBoolean());
        JsonObject order = post("/app/create/pay/order", "userId", userId, "goodsIds", "101", "sellType", "2").getAsJsonObject("data");
        assertEquals("y", order.get("optionStatus").getAsString());
        assertTrue(server.state().owns(userId, "1"));
        assertTrue(post("/app/platform/check/section", "userId", userId, "sectionId", "1112")
                .getAsJsonObject("data").get("isOk").getAsBoolean());
        assertTrue(post("/app/get/goods/info", "userId", userId, "id", "101")
                .getAsJsonObject("data").getAsJsonObject("goodsInfo").get("isBuy").getAsBoolean());

        // a paid course stays unpaid and locked
        JsonObject paid = post("/app/create/pay/order", "userId", userId, "goodsIds", "103", "sellType", "2").getAsJsonObject("data");
        assertEquals("n", paid.get("optionStatus").getAsString());
        assertEquals("199", paid.get("amount").getAsString());
        assertFalse(server.state().owns(userId, "3"));
        assertEquals("INIT", server.state().orders.get(paid.get("requestId").getAsString()).status);
    }

    @Test
    public void jointDiscountCancelAndPaperScoring() throws Exception {
        // demo user 1 (seed); 102 (数学) + 104 (政治, a designated subject): 2 subjects -30, 政治 -10
        JsonObject order = post("/app/create/pay/order", "userId", "1", "goodsIds", "102,104", "sellType", "1").getAsJsonObject("data");
        assertEquals("358", order.get("amount").getAsString());
        String requestId = order.get("requestId").getAsString();
        assertEquals(200, post("/app/user/order/update", "userId", "1", "requestIds", requestId).get("code").getAsInt());
        assertEquals("CANCEL", server.state().orders.get(requestId).status);
        assertEquals(500, post("/app/user/order/update", "userId", "1", "requestIds", requestId).get("code").getAsInt());

        // single right, multiple answered in another order and form, subjective scored by the app
        post("/app/paper/record/modify", "userId", "1", "paperId", "1", "useTime", "125",
                "record[0].questionId", "10001", "record[0].userAnswer", "B",
                "record[1].questionId", "10002", "record[1].userAnswer", "C",
                "record[2].questionId", "10003", "record[2].userAnswer", "C,A",
                "record[3].questionId", "10004", "record[3].userAnswer", "证明略", "record[3].score", "15");
        JsonObject report = post("/app/paper/user/data", "userId", "1", "paperId", "1").getAsJsonObject("data");
        assertEquals(2, report.get("correctNum").getAsInt());
        assertEquals("66.67", report.get("accuracy").getAsString());
        assertEquals("2分5秒", report.get("useTime").getAsString());
        JsonObject ranking = post("/app/paper/ranking", "userId", "1", "paperId", "1").getAsJsonObject("data");
        assertEquals(1, ranking.get("ranking").getAsInt());
        assertEquals(30.0, ranking.get("userScore").getAsDouble(), 0.001);
    }
}
