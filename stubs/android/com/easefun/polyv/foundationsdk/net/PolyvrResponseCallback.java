/*
 * Stand-in for com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback (Polyv live SDK, served
 * by no registry).
 */
package com.easefun.polyv.foundationsdk.net;

import android.util.Log;

public abstract class PolyvrResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailure(PolyvResponseBean<T> responseBean) {
        Log.w("PolyvrResponseCallback", "failure: " + (responseBean == null ? null : responseBean.getMessage()));
    }

    public void onError(Throwable e) {
        Log.w("PolyvrResponseCallback", "error: " + e);
    }
}
