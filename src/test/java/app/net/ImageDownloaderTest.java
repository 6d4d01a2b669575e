/*
 * Checks that the connections ImageDownloader builds carry ApiUrls.MAIN_MED163_HOST as their
 * Referer header.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {

    @Test
    public void imageRequestsCarryTheRefererOfTheMainHost() throws Exception {
        ImageDownloader downloader = new ImageDownloader(RuntimeEnvironment.getApplication());
        // Only a request property of the returned connection is checked.
        HttpURLConnection connection = downloader.createConnection("http://127.0.0.1:1/a.png", null);
        assertEquals(ApiUrls.MAIN_MED163_HOST, connection.getRequestProperty("Referer"));
    }
}
