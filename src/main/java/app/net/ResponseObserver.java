package app.net;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * 订阅 ApiService 返回的 Observable<BaseResponse<T>>, 按外层 code 分发:
 * 成功调用 onSuccess(data, msg), 失败调用 onFailure(code, msg).
 * 请求开始时调用 onRequestStart(); 出错时 onError 也会调用 onComplete(), 以便结束加载状态.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<BaseResponse<T>> {

    private static final String TAG = "ResponseObserver";

    @Override
    protected void onStart() {
        onRequestStart();
    }

    /**
     * 请求开始
     */
    public void onRequestStart() {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData(), response.getMsg());
        } else {
            onFailure(String.valueOf(response.getCode()), response.getMsg());
        }
    }

    /**
     * 请求成功, 默认交给 onSuccess(msg)
     */
    public void onSuccess(T data, String msg) {
        onSuccess(msg);
    }

    public void onSuccess(String msg) {
    }

    /**
     * 服务器返回失败, 默认交给 onFailure(msg)
     */
    public void onFailure(String code, String msg) {
        onFailure(msg);
    }

    public void onFailure(String msg) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * 网络或解析错误. 结束加载状态, 与 onComplete 相同.
     */
    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        onComplete();
    }
}
