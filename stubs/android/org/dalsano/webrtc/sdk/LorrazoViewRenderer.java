/*
 * Stand-in for the BoomRTC ("Vloud") client's video renderer that
 * org.dalsano.webrtc.sdk.LorrazoViewRenderer names: a VideoSink the screen client attaches. It
 * draws nothing.
 */
package org.dalsano.webrtc.sdk;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;

public class LorrazoViewRenderer implements VideoSink {

    @Override
    public void onFrame(VideoFrame frame) {
    }
}
