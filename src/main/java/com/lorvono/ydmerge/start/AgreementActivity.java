/*
 * Shows the user agreement: a title bar with a visible back area, and a WebView that loads
 * USER_AGREEMENT_URL. Tapping the back area closes the screen.
 */
package com.lorvono.ydmerge.start;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

import app.net.ApiUrls;

/**
 * 用户协议
 */

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initData() {
        // The back area's clicks reach onClick below.
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        leftLayout.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.user_agreement));
        // The page loads with the WebView's default settings; none are changed here.
        webView.loadUrl(ApiUrls.USER_AGREEMENT_URL);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout){
            finish();
        }
    }
}
