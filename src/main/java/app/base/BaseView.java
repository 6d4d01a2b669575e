package app.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * MVP 基类 view: the callbacks every presenter calls on its view. BaseActivity, BaseFragment and
 * BaseLazyFragment implement them.
 */
public interface BaseView {

    void showToast(String msg);

    void showLoadingDialog();

    void dismissLoadingDialog();

    /** 加载中 (state view) */
    void showLoading();

    void hideLoading();

    void showContentView();

    void showErrorView();

    void showFailure();

    void showProgress();

    void hideProgress();

    void finishRefresh();

    void finishLoadMore();

    void loadMoreFailed();

    /**
     * 绑定生命周期, for {@code Observable.as(...)}: the request is disposed when the page is destroyed.
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();

    default <T> AutoDisposeConverter<T> bindLifecycle() {
        return bindAutoDispose();
    }
}
