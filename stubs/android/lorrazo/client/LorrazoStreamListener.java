/*
 * Stand-in for the BoomRTC ("Vloud") client's stream listener that
 * lorrazo.client.LorrazoStreamListener names: the stream callbacks, all empty as in the SDK.
 */
package lorrazo.client;

import model.RemoteStreamInfo;

import org.dalsano.webrtc.sdk.LorrazoStreamImp;

public abstract class LorrazoStreamListener {

    public void onConnectionStateChanged(LorrazoStream stream, LorrazoStreamImp.a state) {
    }

    public void onVideoTrackAdded(LorrazoStream stream) {
    }

    public void onVideoTrackRemoved(LorrazoStream stream) {
    }

    public void onAudioTrackAdded(LorrazoStream stream) {
    }

    public void onAudioTrackRemoved(LorrazoStream stream) {
    }

    public void onStreamStateChanged(LorrazoStream stream, LorrazoStreamImp.d_2 state) {
    }

    public void onStreamError(LorrazoStream stream, int code, String message) {
    }

    public void onBridgeStateChanged(LorrazoStream stream, boolean bridgeState) {
    }

    public void onAvStateChanged(LorrazoStream stream, boolean audio, boolean video) {
    }

    public void onStreamReport(LorrazoStream stream, RemoteStreamInfo report) {
    }

    public void onAnalyzeData(LorrazoStream stream, String data) {
    }

    public void onAnalyzeError(LorrazoStream stream, String analyze) {
    }

    public void onStartAnalyze(LorrazoStream stream, String analyze) {
    }

    public void onStopAnalyze(LorrazoStream stream, String analyze) {
    }
}
