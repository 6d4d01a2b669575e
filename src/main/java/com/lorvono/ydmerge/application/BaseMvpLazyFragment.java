/*
 * Lazy-loading counterpart of BaseMvpFragment. The presenter is created in onCreateView, ahead of
 * the first onResume where BaseLazyFragment runs initView and initData. It is detached and cleared
 * in onDestroyView before the views are unbound and needInit is reset. bindAutoDispose follows the
 * view's lifecycle.
 */
package com.lorvono.ydmerge.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.base.BasePresenter;
import app.base.BaseView;

import com.uber.autodispose.AutoDisposeConverter;

import dispose.AutoDisposeUtils;
import lifecycle.LifecycleUtils;

public abstract class BaseMvpLazyFragment<T extends BasePresenter> extends BaseLazyFragment implements BaseView {

    public T presenter;

    public abstract void initPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
            // A recreated view gets a fresh presenter from initPresenter in the next onCreateView.
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public <E> AutoDisposeConverter<E> bindAutoDispose() {
        // A request ends with the view it reports to: the view's ON_DESTROY comes just before
        // onDestroyView detaches the presenter.
        return AutoDisposeUtils.autoDispose(LifecycleUtils.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY));
    }
}
