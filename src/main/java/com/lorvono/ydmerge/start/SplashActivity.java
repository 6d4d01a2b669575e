/*
 * Routes the app at launch and then finishes itself. When the stored isFirst flag is true, or
 * missing, it opens GuiDeActivity; otherwise it requests the start poster with the common API
 * parameters and passes the result to open, which starts PosterActivity with the poster when it
 * has an image url and MainActivity otherwise. Success, failure and error all end in open, so each
 * outcome of the request leads on to a next screen.
 */
package com.lorvono.ydmerge.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.main.MainActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiClient;
import app.net.ResponseObserver;
import app.net.RxSchedulers;
import util.SpUtils;

/**
 * 启动页: a first run goes to the guide; later runs ask for the start poster and show it, or go
 * straight to the main screen when there is none or the request fails.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default true means a fresh install with no stored value counts as a first run; this
        // activity does not write the flag itself.
        boolean isFirst = (Boolean) SpUtils.get(this, "isFirst", true);
        if (isFirst) {
            startActivity(new Intent(this, GuiDeActivity.class));
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiClient.addCommonParams(params);
        ApiClient.getService()
                .fetchStartImage(params)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ResponseObserver<PosterEntity>() {
                    @Override
                    public void onSuccess(PosterEntity poster, String msg) {
                        open(poster);
                    }

                    @Override
                    public void onFailure(String msg) {
                        open(null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base handler runs first; the user still moves on to the main screen
                        // afterwards.
                        super.onError(throwable);
                        open(null);
                    }
                });
    }

    private void open(PosterEntity poster) {
        // Stops a second navigation, e.g. when the activity is already finishing by the time the
        // response arrives.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        // A poster whose image url is null or empty is treated the same as no poster.
        if (poster != null && !TextUtils.isEmpty(poster.getImg_url())) {
            intent = new Intent(this, PosterActivity.class);
            intent.putExtra("entity", poster);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
