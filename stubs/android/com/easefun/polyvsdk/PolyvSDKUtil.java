/*
 * Stand-in for com.easefun.polyvsdk.PolyvSDKUtil (Polyv SDK, served by no registry): loads a
 * video's data (duration, sizes per definition) by vid over HTTP, GET {host}/polyv/videojson/{vid},
 * from the server the downloader fetches the files from (system property "polyv.download.host").
 * It blocks: call it off the main thread.
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PolyvSDKUtil {

    /** The video's data; an unknown vid (HTTP 404) or an unreachable server throws. */
    public static PolyvVideoVO loadVideoJSON2Video(String vid) throws IOException {
        String host = System.getProperty("polyv.download.host");
        if (host == null || host.isEmpty()) {
            throw new IOException("no download host set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host + "/polyv/videojson/" + URLEncoder.encode(vid, "UTF-8")).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("HTTP " + code + " for vid " + vid);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, PolyvVideoVO.class);
            }
        } finally {
            connection.disconnect();
        }
    }
}
