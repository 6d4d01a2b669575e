/*
 * Forwards stream events to an optional delegate listener while holding one lock, so delivery
 * never overlaps with setDelegate or with other events. Until a delegate is set, or after
 * setDelegate(null), events are logged and then dropped. Most events write a log line first,
 * outside the lock. onStreamError is the exception: it filters by error code and forwards only one
 * code.
 */
package lorrazo.client;

import com.baijiayun.utils.LogUtil;

import model.RemoteStreamInfo;

import org.dalsano.webrtc.sdk.LorrazoStreamImp;

public class SynchronizedStreamObserver extends LorrazoStreamListener {
    public static final String TAG = "DefaultStreamObserver";
    /**
     * Null means no listener; every forwarder checks it under the lock before calling.
     */
    public LorrazoStreamListener delegate = null;
    public final Object lock = new Object();

    /**
     * Passing null detaches the current listener; the swap waits for any event that is being
     * delivered.
     */
    public void setDelegate(LorrazoStreamListener lorrazoStreamListener) {
        synchronized (this.lock) {
            this.delegate = lorrazoStreamListener;
        }
    }

    @Override
    public void onConnectionStateChanged(LorrazoStream lorrazoStream, LorrazoStreamImp.a state) {
        // lorrazoStream must not be null here, because the log line reads its id before anything
        // else.
        LogUtil.i(TAG, "VldStream(" + lorrazoStream.getStreamId() + ") connection state changed to: " + state);
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onConnectionStateChanged(lorrazoStream, state);
            }
        }
    }

    @Override
    public void onVideoTrackAdded(LorrazoStream lorrazoStream) {
        // Logs a fixed string without reading the stream, so a null stream is passed to the
        // delegate unchecked.
        LogUtil.d(TAG, "onVideoTrackAdded(): [trackStream] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onVideoTrackAdded(lorrazoStream);
            }
        }
    }

    @Override
    public void onVideoTrackRemoved(LorrazoStream lorrazoStream) {
        // Same pattern as the added case: a fixed log line, and the stream is not checked.
        LogUtil.d(TAG, "onVideoTrackRemoved(): [trackStream] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onVideoTrackRemoved(lorrazoStream);
            }
        }
    }

    @Override
    public void onAudioTrackAdded(LorrazoStream lorrazoStream) {
        LogUtil.d(TAG, "onAudioTrackAdded(): [trackStream] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAudioTrackAdded(lorrazoStream);
            }
        }
    }

    @Override
    public void onAudioTrackRemoved(LorrazoStream lorrazoStream) {
        LogUtil.d(TAG, "onAudioTrackRemoved(): [trackStream] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAudioTrackRemoved(lorrazoStream);
            }
        }
    }

    @Override
    public void onStreamStateChanged(LorrazoStream lorrazoStream, LorrazoStreamImp.d_2 state) {
        LogUtil.i(TAG, "VldStream(" + lorrazoStream.getStreamId() + ") stream state changed to: " + state);
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onStreamStateChanged(lorrazoStream, state);
            }
        }
    }

    @Override
    public void onStreamError(final LorrazoStream lorrazoStream, final int code, final String message) {
        // Unlike the other events, a null stream is accepted here and dropped with no log and no
        // forwarding.
        if (lorrazoStream != null) {
            // Only code 2817 reaches the delegate: it is logged at error level, forwarded under
            // the lock, and then the method returns.
            if (code == 2817) {
                LogUtil.e(TAG, "VldStream(" + lorrazoStream.getStreamId() + ") failed, code: " + code + ", message: " + message);
                synchronized (this.lock) {
                    if (this.delegate != null) {
                        this.delegate.onStreamError(lorrazoStream, code, message);
                    }
                }
                return;
            }
            // Code 64769 is only logged as a warning and never forwarded. Any other code is
            // dropped silently; for example, code 500 produces no log and no callback.
            if (code == 64769) {
                LogUtil.w(TAG, "VldStream(" + lorrazoStream.getStreamId() + ") warning! code: " + code + ", message: " + message);
            }
        }
    }

    @Override
    public void onBridgeStateChanged(LorrazoStream lorrazoStream, boolean bridgeState) {
        // Reads the stream id for the log before locking, as onConnectionStateChanged does.
        LogUtil.i(TAG, "VldStream(" + lorrazoStream.getStreamId() + ") bridge state changed to: " + bridgeState);
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onBridgeStateChanged(lorrazoStream, bridgeState);
            }
        }
    }

    @Override
    public void onAvStateChanged(LorrazoStream lorrazoStream, boolean audio, boolean video) {
        // Both flags are logged as a: and v:, then forwarded in the same order.
        LogUtil.i(TAG, "VldStream(" + lorrazoStream.getStreamId() + ") av state changed. a:" + audio + ", v:" + video);
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAvStateChanged(lorrazoStream, audio, video);
            }
        }
    }

    @Override
    public void onStreamReport(LorrazoStream lorrazoStream, RemoteStreamInfo remoteStreamInfo) {
        // The report contents are not logged, only a fixed string.
        LogUtil.d(TAG, "onStreamReport(): [trackStream, report] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onStreamReport(lorrazoStream, remoteStreamInfo);
            }
        }
    }

    @Override
    public void onAnalyzeData(LorrazoStream lorrazoStream, String data) {
        // The four analyze events from here on share one pattern: a fixed debug log, then a
        // null-checked forward under the lock.
        LogUtil.d(TAG, "OnAnalyzeData(): [stream,data] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAnalyzeData(lorrazoStream, data);
            }
        }
    }

    @Override
    public void onAnalyzeError(LorrazoStream lorrazoStream, String analyze) {
        LogUtil.d(TAG, "OnAnalyzeError(): [stream,analyze] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onAnalyzeError(lorrazoStream, analyze);
            }
        }
    }

    @Override
    public void onStartAnalyze(LorrazoStream lorrazoStream, String analyze) {
        LogUtil.d(TAG, "OnStartAnalyze(): [stream,analyze] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onStartAnalyze(lorrazoStream, analyze);
            }
        }
    }

    /**
     * Last forwarder. An event added to LorrazoStreamListener needs an override here, or it
     * bypasses this class's lock and log.
     */
    @Override
    public void onStopAnalyze(LorrazoStream lorrazoStream, String analyze) {
        LogUtil.d(TAG, "OnStopAnalyze(): [stream,analyze] ");
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.onStopAnalyze(lorrazoStream, analyze);
            }
        }
    }
}
