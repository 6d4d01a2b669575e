/*
 * Implements the screen client as a thin Java layer over a native object. Channel, observer and
 * disconnect calls go straight to native methods, while renderers are tracked here so that each
 * one is wrapped in a single native sink. Native code builds the object with its handle and may
 * hand it a reference through setNativeRef. It then calls release to drop that reference and free
 * every sink still registered. The nested types carry the connection states and the track
 * callbacks that native code raises.
 */
package org.dalsano.webrtc.sdk.screen;

import com.baijiayun.CalledByNative;
import com.baijiayun.JniCommon;
import com.baijiayun.VideoSink;
import com.baijiayun.utils.LogUtil;

import config.VideoConfig;

import java.util.IdentityHashMap;

import observer.ScreenClientObserver;

import org.dalsano.webrtc.sdk.LorrazoViewRenderer;

public class LorrazoScreenClientImp extends LorrazoScreenClient {


    public final static String TAG = "DefaultSCObserver";

    // Renderer -> native sink handle wrapping it.
    public final IdentityHashMap<VideoSink, Long> sinks = new IdentityHashMap<>();
    /**
     * Handle returned by nativeCreate, which native code reads back through getNativeHandle.
     */
    public long nativeHandle;
    /**
     * Zero means no reference is held. release frees a nonzero value once and resets it to zero,
     * so a second call frees nothing further.
     */
    public long nativeRef;

    @CalledByNative
    public LorrazoScreenClientImp(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @CalledByNative
    private void release() {
        if (nativeRef != 0) {
            JniCommon.nativeReleaseRef(nativeRef);
            nativeRef = 0;
        }
        clearRenders();

    }

    /**
     * Each sink is first detached from the native client and then freed, in the same order as
     * removeRender2. The map is emptied afterward, so a later removeRender2 finds nothing to free
     * a second time.
     */
    private void clearRenders() {
        LogUtil.d(TAG, "clearRender(): [] " + this + "  " + nativeHandle);
        for (Long sink : sinks.values()) {
            if (sink == null) {
                continue;
            }
            nativeRemoveSink(sink);
            nativeFreeSink(sink);
        }
        sinks.clear();
    }

    @Override
    public void addRender2(LorrazoViewRenderer renderer) {
        LogUtil.d(TAG, "addRender(): [renderer] " + this + "  " + nativeHandle + "  " + sinks.size());
        if (renderer == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }
        // The identity lookup means the same renderer instance added twice keeps one sink, while
        // two equal but distinct renderers each get their own sink.
        if (!sinks.containsKey(renderer)) {
            long nativeSink = nativeWrapSink(renderer);
            sinks.put(renderer, nativeSink);
            nativeAddSink(nativeSink);
        }
    }

    @Override
    public void joinChannel(String appId, String roomId, String userId, VideoConfig videoConfig, int role) {
        nativeJoinChannel(appId, roomId, userId, videoConfig, role);
    }

    @Override
    public void disconnect() {
        nativeDisconnect();
    }

    @Override
    public void registerObserver(ScreenClientObserver obs) {
        nativeRegisterObserver(obs);
    }

    @Override
    public void removeRender2(LorrazoViewRenderer renderer) {
        LogUtil.d(TAG, "removeRender(): [renderer] " + this + "  " + nativeHandle + "  " + sinks.size());
        // Removing an unknown or already removed renderer yields null and does nothing.
        Long nativeSink = sinks.remove(renderer);
        if (nativeSink != null) {
            nativeRemoveSink(nativeSink);
            nativeFreeSink(nativeSink);
        }
    }

    @CalledByNative
    public long getNativeHandle() {
        return nativeHandle;
    }

    @CalledByNative
    public void setNativeRef(long nativeRef) {
        this.nativeRef = nativeRef;
    }

    private native void nativeJoinChannel(String appId, String roomId, String userId, VideoConfig videoConfig, int role);

    private native void nativeDisconnect();

    private native void nativeCloseScreen();

    private native void nativeLeaveRoom();

    private native void nativeRegisterObserver(ScreenClientObserver obs);

    private native void nativeAddSink(long nativeSink);

    private native void nativeRemoveSink(long nativeSink);


    public native static long nativeWrapSink(VideoSink renderer);

    public native static void nativeFreeSink(long nativeSink);

    public enum ConnectionState {
        Inited, Connecting, Failed, Disconnected, Connected, Closed;

        ConnectionState() {
        }

        @CalledByNative("IceConnectionState")
        public static LorrazoScreenClientImp.ConnectionState fromNativeIndex(final int index) {
            // The index must match the declaration order, from Inited at 0 to Closed at 5, so 4
            // maps to Connected. Any other index throws ArrayIndexOutOfBoundsException.
            return LorrazoScreenClientImp.ConnectionState.values()[index];
        }
    }

    /**
     * Callbacks raised from native code for the screen video track's start, stop, mute, pause,
     * state and error events.
     */
    public interface ScreenVideoTrackObserver {
        @CalledByNative("ScreenVideoTrackObserver")
        void onStarted();

        @CalledByNative("ScreenVideoTrackObserver")
        void onStopped();

        @CalledByNative("ScreenVideoTrackObserver")
        void onMuteChanged(boolean mute);

        @CalledByNative("ScreenVideoTrackObserver")
        void onWarning(int t, String msg);

        @CalledByNative("ScreenVideoTrackObserver")
        void onError(int e, String msg);

        @CalledByNative("ScreenVideoTrackObserver")
        void onPaused();

        @CalledByNative("ScreenVideoTrackObserver")
        void onResumed();

        @CalledByNative("ScreenVideoTrackObserver")
        void onStateChanged(ConnectionState state);

        @CalledByNative("ScreenVideoTrackObserver")
        void onEnabledChanged(boolean enable);

        @CalledByNative("ScreenVideoTrackObserver")
        void onFirstFrame();
    }

}
