/*
 * Stand-in for com.easefun.polyvsdk.PolyvSDKClient: SDK settings and the download folder (Polyv
 * SDK, served by no registry).
 */
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private String config;
    private String key;
    private String iv;
    private Context context;
    private File downloadDir;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void settingsWithConfigString(String config, String key, String iv) {
        this.config = config;
        this.key = key;
        this.iv = iv;
    }

    /** A new application (a new process, or a new test) starts with no downloaders. */
    public void initSetting(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != null && this.context != app) {
            PolyvDownloaderManager.reset();
            downloadDir = null;
        }
        this.context = app;
    }

    public void initCrashReport(Context context) {
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        if (downloadDir == null && context != null) {
            downloadDir = new File(context.getFilesDir(), "polyvdownload");
        }
        return downloadDir;
    }
}
