/*
 * Sends one HTTP request through HttpURLConnection on a new thread for each send() call, and that
 * thread calls one callback method. execute sets the method, the same connect and read timeout,
 * and an optional Content-Type, then writes the body as UTF-8 if there is one. Any status other
 * than 200 becomes an IOException. Otherwise the whole response is read and decoded as UTF-8. Any
 * exception from execute goes to onError; a returned body goes to onHttpComplete.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request on its own thread. The callback runs on that thread: onHttpComplete with the
 * body of a 200 answer, onError for anything else (connection failure, timeout, other status).
 */
public class HttpRequest {

    /**
     * POST is the only value; its name() is passed to setRequestMethod.
     */
    public enum Method {
        POST
    }

    public interface Callback {
        void onError(Exception error);

        void onHttpComplete(String response);
    }

    private final Method method;
    private final String url;
    private final String body;
    private final Callback callback;
    private final int timeoutMs;
    /**
     * This field is not final and is read later on the worker thread, so setContentType must be
     * called before send().
     */
    private String contentType;

    public HttpRequest(Method method, String url, String body, Callback callback, int timeoutMs) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.timeoutMs = timeoutMs;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Every call opens its own thread and connection, so calling send() twice sends the request
     * twice.
     */
    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = execute();
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                callback.onHttpComplete(response);
            }
        }, "HttpRequest").start();
    }

    private String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            // With a null body nothing is written and the request goes out with no body.
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                // The length is the UTF-8 byte count, not the char count; "é" is 1 char but 2
                // bytes. Fixed-length streaming sends Content-Length and lets the body stream out
                // without being buffered internally.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status other than 200, such as 201 or 204, is thrown as an IOException, which
            // send passes to onError.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Non-200 response to " + method + " to URL: " + url + " : " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
