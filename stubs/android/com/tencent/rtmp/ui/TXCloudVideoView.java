/*
 * Stand-in for Tencent TRTC's com.tencent.rtmp.ui.TXCloudVideoView (LiteAVSDK_TRTC, the older API
 * with setMirror/setRenderMode), with the members this project calls. A plain FrameLayout around
 * the SurfaceView it is given; it renders no video.
 */
package com.tencent.rtmp.ui;

import android.view.SurfaceView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private final SurfaceView surfaceView;
    private boolean mirror;
    private int renderMode;

    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
        this.surfaceView = surfaceView;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * 0 fills the view, 1 fits the video inside it.
     */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
