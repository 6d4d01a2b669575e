/*
 * A Universal Image Loader downloader that lets the base class open each HTTP connection, then
 * sets a Referer header of ApiUrls.MAIN_MED163_HOST on it before returning it for the download.
 */
package app.net;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ImageDownloader extends BaseImageDownloader {

    public ImageDownloader(Context context) {
        super(context);
    }

    public ImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        connection.setRequestProperty("Referer", ApiUrls.MAIN_MED163_HOST);
        return connection;
    }
}
