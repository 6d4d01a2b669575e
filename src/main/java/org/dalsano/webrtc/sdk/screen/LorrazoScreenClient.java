/*
 * Abstract entry point for a native screen-sharing client. create makes a native object through
 * nativeCreate and wraps its handle in LorrazoScreenClientImp, and destroy passes the client back
 * to native code. Both do nothing when the native library is not loaded.
 */
package org.dalsano.webrtc.sdk.screen;

import android.content.Context;

import com.baijiayun.NativeLibrary;

import config.VideoConfig;

import observer.ScreenClientObserver;

import org.dalsano.webrtc.sdk.LorrazoViewRenderer;

public abstract class LorrazoScreenClient {

    /**
     * Returns null, rather than throwing, when the native library is not loaded, so callers must
     * check the result.
     */
    public static synchronized LorrazoScreenClient create(Context context) {
        if (!NativeLibrary.isLoaded()) {
            return null;
        }
        long nativeHandle = nativeCreate();
        return new LorrazoScreenClientImp(nativeHandle);
    }

    public static synchronized void destroy(LorrazoScreenClient sc) {
        if (!NativeLibrary.isLoaded()) {
            return;
        }
        nativeDestroy(sc);

    }

    public static native void nativeDestroy(LorrazoScreenClient sc);

    public static native long nativeCreate();

    public abstract void registerObserver(ScreenClientObserver obs);

    public abstract void addRender2(LorrazoViewRenderer renderer);

    public abstract void removeRender2(LorrazoViewRenderer renderer);

    public abstract void joinChannel(String appId, String roomId, String userId, VideoConfig videoConfig, int role);

    public abstract void disconnect();
}
