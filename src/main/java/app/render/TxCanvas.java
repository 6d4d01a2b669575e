/*
 * Renders video into a SurfaceView that TXCloudVideoView wraps, and sizes that surface inside a
 * host FrameLayout. initView builds the views, and attachView supplies the container and adds the
 * surface to it. After that, changes to render mode, video size or container layout are all routed
 * to updateLayoutParams. That method, through a posted task, either letterboxes the surface to the
 * video's aspect ratio or stretches it to the container.
 */
package app.render;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import rtc.wrapper.BaseRenderView;
import rtc.wrapper.BrtcTypes;

public class TxCanvas extends BaseRenderView {

    public static final String TAG = "BRTCTXCanvas";
    public SurfaceView surfaceView;
    /**
     * The source video size, set through setSize; zero means unknown, in which case computeFitSize
     * uses the whole container.
     */
    public int videoWidth;
    public int videoHeight;
    public FrameLayout container;

    public TxCanvas(Context context) {
        super(context);
    }

    /**
     * Scales the video by the smaller of the two container-to-video ratios, so one side fills and
     * the other fits. For example, a 1080x1920 container and 640x480 video give the ratios 1.6875
     * and 4, so the surface becomes 1080x810.
     */
    private Pair<Integer, Integer> computeFitSize() {
        if (videoWidth == 0 || videoHeight == 0) {
            return new Pair<>(container.getWidth(), container.getHeight());
        }

        int containerW = container.getWidth();
        int containerH = container.getHeight();
        float widthRatio = containerW * 1.0f / videoWidth;
        float heightRatio = containerH * 1.0f / videoHeight;
        float scale = Math.min(widthRatio, heightRatio);
        return new Pair<>((int) (videoWidth * scale), (int) (videoHeight * scale));
    }

    private void updateLayoutParams() {
        // Posted through mainHandler, so the layout is read when the task runs, not when it is
        // requested.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                // The surface has no layout params until attachView's posted addView has run, so
                // earlier requests do nothing.
                if (p == null) return;
                if (renderMode == BrtcTypes.RenderMode.BRTCVideoRenderModeFit) {
                    Pair<Integer, Integer> fitSize = computeFitSize();
                    p.width = fitSize.first;
                    p.height = fitSize.second;
                    p.gravity = Gravity.CENTER;
                } else {
                    p.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    p.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
                surfaceView.setLayoutParams(p);
            }
        });
    }

    @Override
    public void initView() {
        surfaceView = new SurfaceView(context);

        TXCloudVideoView tv = new TXCloudVideoView(surfaceView);
        this.renderView = tv;

        // initView must run before any method that reads surfaceView or renderView.
        updateStream(paused, muted);
        setRenderMode(renderMode);
    }

    @Override
    public void updateStream(boolean paused, boolean muted) {
        TXCloudVideoView tv = (TXCloudVideoView) renderView;
        LogUtil.i(TAG, "setMirror: " + paused);
        tv.setMirror(paused);
    }

    @Override
    public void setRenderMode(BrtcTypes.RenderMode mode) {
        this.renderMode = mode;
        TXCloudVideoView tv = (TXCloudVideoView) renderView;
        switch (mode) {
            case BRTCVideoRenderModeFill:
                // Fill maps to 0 and every other mode to 1, matching the two branches of
                // updateLayoutParams.
                tv.setRenderMode(0);
                break;
            default:
                tv.setRenderMode(1);
                break;
        }
        updateLayoutParams();
    }

    @Override
    public void setMirror(boolean mirror) {
        // Relies on attachView having set container. The surface is removed and re-added with its
        // existing layout params after the z-order flag changes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                surfaceView.setZOrderMediaOverlay(mirror);

                container.removeAllViews();
                container.addView(surfaceView,surfaceView.getLayoutParams());
            }
        });
    }

    public void setSize(int width, int height) {
        int oldWidth = videoWidth;
        int oldHeight = videoHeight;
        videoWidth = width;
        videoHeight = height;
        // Only a real change in video size triggers a relayout, so repeated calls with the same
        // size do nothing.
        if (oldWidth != width || oldHeight != height) {
            updateLayoutParams();
        }
    }

    public void attachView(View container) {

        // Assigned at once, before the posted addView runs, so the layout listener and
        // computeFitSize can already see it.
        TxCanvas.this.container = (FrameLayout) container;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TxCanvas.this.container.addView(TxCanvas.this.surfaceView);
            }
        });

        TxCanvas.this.container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Any change in position counts, not only in size, so moving the container also
                // triggers a relayout.
                boolean sizeChanged = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
                if (sizeChanged) {
                    updateLayoutParams();
                }
            }
        });
    }
}
