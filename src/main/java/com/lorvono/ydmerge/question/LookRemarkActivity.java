/*
 * Shows a teacher's remark, passed as HTML in the "comment" extra, in a WebView with a back
 * button. The WebView is torn down in onDestroy.
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;

public class LookRemarkActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_remark;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        String comment = getIntent().getExtras().getString("comment");
        title.setText("老师点评");
        // The CSS is put in front of the remark so that every image is scaled to the WebView
        // width, with its height kept in proportion.
        String css = "<style type=\"text/css\"> img{max-width: 100% !important;width:100% !important;height: auto;} </style>";
        // The base URL and history URL are null, and the HTML is loaded as UTF-8 text.
        webView.loadDataWithBaseURL(null, css + comment, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy().
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
