package brtc.adapter;

import android.content.Context;

import app.render.TxCanvas;

/**
 * The render view BRTCAdapter.createRenderView hands out: a surface that is attached to a
 * FrameLayout and sized to the video.
 */
public class RendererSink extends TxCanvas {

    public RendererSink(Context context) {
        super(context);
    }
}
