/*
 * Activity base for MVP screens: initPresenter runs before anything in BaseActivity.onCreate, and
 * onDestroy detaches the presenter and clears the field before the superclass tears the activity
 * down.
 */
package com.lorvono.ydmerge.application;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.BasePresenter;
import app.base.BaseView;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

    public T presenter;

    public abstract void initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }
}
