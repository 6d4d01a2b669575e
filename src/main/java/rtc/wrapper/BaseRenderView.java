/*
 * Base for render views. The constructor sets up a main-thread Handler and defaults (fit mode, not
 * muted, not paused), then calls the subclass's initView.
 */
package rtc.wrapper;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public abstract class BaseRenderView {

    public Context context;

    public View renderView;

    public BrtcTypes.RenderMode renderMode;

    public boolean muted;

    public boolean paused;

    public Handler mainHandler;

    public BaseRenderView(Context context) {
        this.context = context;
        mainHandler = new Handler(context.getMainLooper());
        muted = false;
        paused = false;
        renderMode = BrtcTypes.RenderMode.BRTCVideoRenderModeFit;
        // Called last so initView sees these fields set; subclass field initializers have not run
        // yet at this point.
        initView();
    }

    public abstract void initView();

    public abstract void updateStream(boolean updateAudio, boolean updateVideo);

    public abstract void setMirror(boolean mirror);

    public abstract void setRenderMode(BrtcTypes.RenderMode mode);

    public BrtcTypes.RenderMode getRenderMode() {
        return renderMode;
    }

    /**
     * Null unless a subclass assigns renderView.
     */
    public View getRenderView() {
        return renderView;
    }
}
