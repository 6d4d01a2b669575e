/*
 * Stand-in for Tencent TRTC's com.tencent.rtmp.ui.TXCloudVideoView (LiteAVSDK_TRTC, the older API
 * with setMirror/setRenderMode), with the members this project calls. A plain FrameLayout made for
 * the SurfaceView the caller hosts; it renders no video.
 */
package com.tencent.rtmp.ui;

import android.view.SurfaceView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
    }

    public void setMirror(boolean mirror) {
    }

    /**
     * 0 fills the view, 1 fits the video inside it.
     */
    public void setRenderMode(int renderMode) {
    }
}
