/*
 * Shows a splash advertisement for five seconds and then opens MainActivity. The poster arrives as
 * a serializable "entity" extra, and its image loads over a splash placeholder while the skip
 * label counts down once per second. Skip jumps to MainActivity at once, and tapping the image
 * opens the poster's more_url in WebViewActivity when one is set. The timer is cancelled before
 * either tap exit and again in onDestroy, so only one destination is launched.
 */
package com.lorvono.ydmerge.start;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.MainActivity;
import com.lorvono.ydmerge.main.WebViewActivity;

import app.net.ApiUrls;
import app.net.GlideHelper;

/**
 * 闪屏页广告
 */

public class PosterActivity extends BaseActivity {

    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.skip)
    public TextView skip;
    public PosterEntity poster;
    public CountDownTimer countDownTimer;
    /**
     * The seconds shown on the skip label; decremented on each tick, independently of
     * millisUntilFinished.
     */
    public int countdown = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    public void initData() {
        skip.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        poster = (PosterEntity) getIntent().getSerializableExtra("entity");
        // Without an entity, the image view keeps what the layout gives it and only the timer
        // runs.
        if (poster != null) {
            String img_url = poster.getImg_url();
            GlideHelper.withFragmentActivity(this).load(ApiUrls.OSS_IMAGE_HOST + img_url).placeholder(R.drawable.img_splash_bg).error(R.drawable.img_splash_bg).into(imageView);
        }
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown--;
                if (skip != null) {
                    skip.setText("跳转 " + countdown);
                }
            }

            @Override
            public void onFinish() {
                navigateTo(MainActivity.class);
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.skip:
                // Cancels the timer and then calls onFinish directly, so MainActivity opens
                // immediately and the timer cannot open it a second time.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                break;
            case R.id.imageView:
                // With no link, the tap is ignored and the countdown continues.
                if (poster != null && !TextUtils.isEmpty(poster.getMore_url())) {
                    countDownTimer.cancel();
                    Bundle bundle = new Bundle();
                    // WebViewActivity receives the keys type, isPoster and url.
                    bundle.putString("type", "poster");
                    bundle.putBoolean("isPoster", true);
                    bundle.putString("url", poster.getMore_url());
                    navigateToWithBundle(WebViewActivity.class, bundle);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending onFinish from opening MainActivity after this screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
