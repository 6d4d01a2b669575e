/*
 * Shows one web page inside the app, with the page chosen from the launching intent's extras.
 * initView sets up the WebView and installs clients that mirror page loading in the state view and
 * fill an empty title from the page. It then picks a URL by the "type" extra and loads it only if
 * its scheme is http or https. Back and close both go through handleBack, which, for a poster
 * launch with isPoster set, opens MainActivity before finishing. Links inside the page that are
 * not http(s) are handed to other apps instead of being loaded.
 */
package com.lorvono.ydmerge.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.MessageEntity;

import app.net.ApiUrls;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.close_layout)
    public LinearLayout closeLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    /**
     * Set once in initView from the extras. It stays null when no branch supplies one, and then
     * nothing is loaded.
     */
    public String url;
    /**
     * Read only for the "poster" type, and false when the extra is absent.
     */
    public boolean isPoster;
    public String type;

    @Override
    public void initData() {
        // 返回
        leftLayout.setOnClickListener(this);
        // 关闭
        closeLayout.setOnClickListener(this);
    }

    // 返回处理
    public void handleBack(boolean isFinish) {
        // isFinish true comes from the close button and leaves at once, ignoring the WebView's
        // history. False steps one page back first.
        if (isFinish) {
            if (TextUtils.equals("poster", type)) {
                if (isPoster) {
                    navigateTo(MainActivity.class);
                }
            }
            finish();
            return;
        }
        // Example: after following two links, back needs two presses to return to the first page
        // and a third press to leave.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (TextUtils.equals("poster", type)) {
                if (isPoster) {
                    navigateTo(MainActivity.class);
                }
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        // 加载进度
        setStateView(StateView.inject(relativeLayout), false);
        WebSettings mDefaultSettings = webView.getSettings();
        mDefaultSettings.setSavePassword(false);
        // Saved passwords and file access are switched off while JavaScript is switched on for the
        // pages shown.
        mDefaultSettings.setAllowFileAccess(false);
        mDefaultSettings.setJavaScriptEnabled(true);
        // 设置是否支持缩放
        mDefaultSettings.setSupportZoom(true);
        // 设置是否显示缩放按钮，默认false
        mDefaultSettings.setBuiltInZoomControls(true);
        // 设置是否显示缩放按钮控件，默认true
        mDefaultSettings.setDisplayZoomControls(false);
        // 设置是否使用宽视角，默认false
        mDefaultSettings.setUseWideViewPort(true);
        // 设置是否以概览模式加载页面
        mDefaultSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                // A title already set from the extras is kept; the page's own title fills in only
                // when the bar is still empty.
                if (TextUtils.isEmpty(title.getText().toString())) {
                    title.setText(titleStr);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http or https goes out as a browsable VIEW intent instead
                // of loading in this WebView.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Component and selector are cleared so the intent is resolved only by its
                        // URI and browsable category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        // If no app can take the link, the exception is logged and the tap is
                        // still consumed, so the page stays where it is.
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    // loaded here: returning false would have the WebView load it a second time
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Loading is shown for each page start, including in-page links loaded through
                // shouldOverrideUrlLoading, and onPageFinished replaces it with the content.
                stateView.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stateView.showContent();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "type" is null and falls through to the plain "url" extra at the end
                // of the chain.
                type = bundle.getString("type");
                // 如果是海报跳转过来的
                if ("poster".equals(type)) {
                    isPoster = bundle.getBoolean("isPoster", false);
                    url = bundle.getString("url");
                    // 如果是更新app的跳转过来的
                } else if ("upVersion".equals(type)) {
                    title.setText("版本升级");

                    url = bundle.getString("url");
                    // 通知详情跳转过来
                } else if ("notice".equals(type)) {
                    MessageEntity messageEntity = (MessageEntity) bundle.getSerializable("entity");
                    if (messageEntity != null) {
                        title.setText(messageEntity.getTitle());
                        String newType = messageEntity.getType();
                        if ("more".equals(newType)) {
                            // Only the "more" and "image" notice kinds give a URL; any other kind
                            // leaves url null and the page blank.
                            url = messageEntity.getMoreUrl();
                        } else if ("image".equals(newType)) {
                            url = ApiUrls.NOTICE_CONTENT_URL + messageEntity.getId();
                        }
                    }
                    // 关于我们
                } else if ("aboutWe".equals(type)) {
                    title.setText(getResources().getString(R.string.about_we));

                    url = ApiUrls.ABOUT_US_URL;
                    // url链接
                } else if ("moreUrl".equals(type)) {
                    title.setText("系统通知");

                    url = bundle.getString("moreUrl");
                    // 查看物流
                } else if (TextUtils.equals("logistics", type)) {
                    title.setText("查看物流");

                    String detailId = bundle.getString("detailId");
                    url = String.format(ApiUrls.LOGISTICS_URL, detailId);
                } else {
                    url = bundle.getString("url");
                }
                // 加载url
                if (isWebUrl(url)) {
                    // Reached only after isWebUrl accepts the URL, so null, empty or non-http(s)
                    // values are never loaded.
                    webView.loadUrl(url);
                }
            }
        }
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout: // 返回
                handleBack(false);
                break;
            case R.id.close_layout: // 关闭
                handleBack(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Removes the WebView's children and destroys it before the activity's own onDestroy
            // runs.
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
