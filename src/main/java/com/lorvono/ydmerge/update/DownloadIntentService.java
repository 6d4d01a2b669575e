/*
 * Downloads an update APK on the IntentService worker thread and then launches the system
 * installer for it. onHandleIntent reads the download_url extra, fetches it over HttpURLConnection
 * into update.apk in the app's external Downloads folder, or the cache folder when that is
 * unavailable, and calls installApk only after the file is fully written. Failures show a toast
 * posted to the main thread and stop without installing.
 */
package com.lorvono.ydmerge.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包: started by MainActivity with the extra "download_url"; downloads the APK into
 * the app's download folder and then opens the installer on it through the app's FileProvider.
 */
public class DownloadIntentService extends IntentService {
    /**
     * Must match the authority of the FileProvider declared in the manifest, or getUriForFile
     * throws for this file.
     */
    public static final String AUTHORITY = "com.lorvono.ydmerge.provider";

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing or empty url ends the work quietly, with no toast.
        String downloadUrl = intent == null ? null : intent.getStringExtra("download_url");
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        // The same file name is reused on each run, so a new download overwrites the previous APK.
        File apkFile = new File(dir, "update.apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200, including redirects, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                showToast("下载失败");
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // Removes a partly written file so a broken APK is not left behind.
            apkFile.delete();
            showToast("下载失败");
            return;
        } finally {
            // The finally block runs on every exit path, including the early returns, so the
            // connection is released each time.
            if (connection != null) {
                connection.disconnect();
            }
        }
        installApk(apkFile);
    }

    private void installApk(File apkFile) {
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service context; the read grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    private void showToast(String message) {
        // The worker thread has no looper for the toast, so it is posted to the main thread
        // instead.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }
}
