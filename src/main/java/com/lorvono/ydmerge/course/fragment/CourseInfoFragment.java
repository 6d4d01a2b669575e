/*
 * Renders the course's HTML content in a WebView and lets the user save images from it to the
 * device. loadContent prepends a CSS rule that scales images to the page width. Link taps open
 * WebViewActivity instead of loading in place. Long-pressing an image shows a one-item dialog that
 * starts a background thread: downloadImage fetches and decodes the image, saveBitmap writes it as
 * a JPEG in the public DCIM directory, and each outcome is reported by a toast posted to the UI
 * thread while the fragment has a host. A refresh reloads now when visible, or in onResume through
 * pendingRefresh.
 */
package com.lorvono.ydmerge.course.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.main.WebViewActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 课程详情
 */
public class CourseInfoFragment extends BaseLazyFragment {

    @BindView(R.id.webView)
    public WebView webView;
    //父Activity
    public CourseDetailsActivity activity;

    /**
     * Set by a refresh while hidden; onResume clears it and reloads the content.
     */
    public boolean pendingRefresh = false;

    private void loadContent() {
        CourseEntity course = activity.getCourseEntity();
        // A null course leaves whatever the WebView already shows.
        if (course != null) {
            // The style forces every img to 100% width with auto height, so wide images scale down
            // instead of overflowing the page.
            String content = "<style type=\"text/css\"> img{max-width: 100% !important;width:100% !important;height: auto;} </style>" + course.getContent();
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void initView() {
        // Each link navigation is handed to WebViewActivity with the url in the bundle; returning
        // true stops this WebView from loading it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                startActivityWithBundle(WebViewActivity.class, bundle);
                return true;
            }
        });
        loadContent();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (CourseDetailsActivity) context;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_info, container, false);
    }

    @Override
    public void initData() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                //获取点击处的内容
                WebView.HitTestResult result = webView.getHitTestResult();
                //如果点击处不是图片则返回
                if (result.getType() != WebView.HitTestResult.IMAGE_TYPE &&
                        result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // Returning false for anything that isn't an image lets the WebView apply its
                    // default long-press handling.
                    return false;
                }
                new AlertDialog.Builder(getContext())
                        .setItems(new String[]{"保存图片"}, (dialog, which) -> {
                            // The hit-test result was captured at long-press time; for the two
                            // image types, its extra holds the image URL.
                            String imageUrl = result.getExtra();
                            switch (which) {
                                case 0: //保存
                                    // The download runs on a new thread because Android forbids
                                    // network access on the main thread.
                                    new Thread(() -> downloadImage(imageUrl)).start();
                                    break;
                            }
                        }).show();
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (needInit) return;
        if (isVisible) {
            loadContent();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadContent();
        }
    }

    /**
     * 在当前WebView中打开链接
     */

    public class InlineUrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }

    //保存图片
    private void saveBitmap(Bitmap bitmap, String name) {
        // Written to the public DCIM directory under the given name; an existing file with that
        // name is overwritten.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            // Always re-encoded as JPEG at quality 100, so a transparent source image loses its
            // transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            // This runs on the download thread, so the broadcast and toast are posted to the UI
            // thread while the fragment is still attached.
            Activity host = getActivity();
            if (host != null) {
                host.runOnUiThread(() -> {
                    //发送广播通知图库刷新
                    host.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    showToast("保存成功");
                });
            }
        } catch (Exception e) {
            Activity host = getActivity();
            if (host != null) {
                host.runOnUiThread(() -> showToast("保存失败"));
            }
            e.printStackTrace();
        } finally {
            try {
                // If the stream could not be opened, fout is null here, and the resulting
                // exception is swallowed by the empty catch along with any close error.
                fout.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 下载网络图片
     */
    public void downloadImage(String downloadurl) {
        try {
            // A null or malformed URL throws here and ends in the failure toast below.
            URL url = new URL(downloadurl);
            URLConnection conn = url.openConnection();
            // The cast assumes an http or https URL; any other scheme throws ClassCastException,
            // which the catch below handles.
            HttpURLConnection connection = (HttpURLConnection) conn;
            // Reading the length connects implicitly and gives -1 when the server sends no length,
            // which selects the default-size buffer.
            int lengthOfFile = connection.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            //长度未知时使用默认缓冲区大小
            BufferedInputStream bfis = lengthOfFile > 0 ? new BufferedInputStream(is, lengthOfFile) : new BufferedInputStream(is);
            // decodeStream returns null for data it cannot decode; then nothing is saved and no
            // toast appears.
            Bitmap bitmap = BitmapFactory.decodeStream(bfis);
            bfis.close();
            is.close();
            if (bitmap != null) {
                // The name has one-second resolution, so two saves within the same second get the
                // same name and the later file replaces the earlier one.
                String imgName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                saveBitmap(bitmap, imgName);
            }
        } catch (Exception e) {
            // Any failure in connecting, reading or decoding ends here with a failure toast while
            // the fragment is still attached.
            Activity host = getActivity();
            if (host != null) {
                host.runOnUiThread(() -> showToast("保存失败"));
            }
            e.printStackTrace();
        }
    }
}
