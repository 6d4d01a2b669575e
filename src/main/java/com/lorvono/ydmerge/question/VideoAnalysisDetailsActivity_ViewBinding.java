/*
 * Connects VideoAnalysisDetailsActivity to the views of its layout: the constructors look up each
 * view by resource id under a root view and store it in the activity field of the same name, and
 * unbind() later sets all those fields back to null. Lookup must run after the activity's layout
 * is in its window. unbind() may run only once per binding object.
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerAuxiliaryView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLightView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPlayRouteView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTDirLayout;
import com.lorvono.ydmerge.polyvsdk.ppt.PolyvPPTErrorLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvLoadingLayout;
import com.lorvono.ydmerge.polyvsdk.view.PolyvTouchSpeedLayout;

public class VideoAnalysisDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); a null value marks this binding as already cleared,
     * which is how a second unbind() call is detected.
     */
    public VideoAnalysisDetailsActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below must exist somewhere in
     * the activity's window, which holds only once the content view has been set.
     */
    @UiThread
    public VideoAnalysisDetailsActivity_ViewBinding(VideoAnalysisDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; passing a narrower root makes any id outside it
     * fail.
     */
    @UiThread
    public VideoAnalysisDetailsActivity_ViewBinding(VideoAnalysisDetailsActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call finds the view by id and casts it to the given class;
        // if the id is absent or the view has another type it throws IllegalStateException, with
        // the quoted field name in the message. A layout that drops or retypes one of these views
        // therefore fails here at bind time rather than later with a null field.
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
        target.coverView = Utils.findRequiredViewAsType(source, R.id.polyv_cover_view, "field 'coverView'", PolyvPlayerAudioCoverView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", PolyvLoadingLayout.class);
        target.audioSourceCoverView = Utils.findRequiredViewAsType(source, R.id.polyv_source_audio_cover, "field 'audioSourceCoverView'", PolyvPlayerAudioCoverView.class);
        target.lightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
        target.volumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'progressView'", PolyvPlayerProgressView.class);
        target.touchSpeedLayout = Utils.findRequiredViewAsType(source, R.id.polyv_player_touch_speed_layout, "field 'touchSpeedLayout'", PolyvTouchSpeedLayout.class);
        target.polyvMarqueeView = Utils.findRequiredViewAsType(source, R.id.polyv_marquee_view, "field 'polyvMarqueeView'", PolyvMarqueeView.class);
        target.auxiliaryVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_auxiliary_video_view, "field 'auxiliaryVideoView'", PolyvAuxiliaryVideoView.class);
        target.auxiliaryLoadingProgress = Utils.findRequiredViewAsType(source, R.id.auxiliary_loading_progress, "field 'auxiliaryLoadingProgress'", ProgressBar.class);
        target.auxiliaryView = Utils.findRequiredViewAsType(source, R.id.polyv_player_auxiliary_view, "field 'auxiliaryView'", PolyvPlayerAuxiliaryView.class);
        target.firstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'firstStartView'", PolyvPlayerPreviewView.class);
        target.pptDirLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_dir_layout_land, "field 'pptDirLayoutLand'", PolyvPPTDirLayout.class);
        // The requested class is only a cast target, so the layout may use any subclass of
        // TextView or LinearLayout for these ids without breaking the binding.
        target.flowPlayButton = Utils.findRequiredViewAsType(source, R.id.flow_play_button, "field 'flowPlayButton'", TextView.class);
        target.cancelFlowPlayButton = Utils.findRequiredViewAsType(source, R.id.cancel_flow_play_button, "field 'cancelFlowPlayButton'", TextView.class);
        target.flowPlayLayout = Utils.findRequiredViewAsType(source, R.id.flow_play_layout, "field 'flowPlayLayout'", LinearLayout.class);
        target.playErrorView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_error_view, "field 'playErrorView'", PolyvPlayerPlayErrorView.class);
        target.playRouteView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_route_view, "field 'playRouteView'", PolyvPlayerPlayRouteView.class);
        target.pptErrorLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_error_layout_land, "field 'pptErrorLayoutLand'", PolyvPPTErrorLayout.class);
        // bjyvideoview and bjViewLayout are required like every other field here, so the layout
        // must contain both ids even though they belong to a different player library than the
        // views above.
        target.bjyvideoview = Utils.findRequiredViewAsType(source, R.id.bjyvideoview, "field 'bjyvideoview'", BJYVideoView.class);
        target.bjViewLayout = Utils.findRequiredViewAsType(source, R.id.bjViewLayout, "field 'bjViewLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAnalysisDetailsActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the activity reachable for the field resets below, while the
        // binding itself already reads as cleared.
        this.target = null;

        // Nulling each field drops the activity's references to these views, so code that touches
        // them after unbind() sees null rather than a view from a discarded hierarchy.
        target.viewLayout = null;
        target.videoView = null;
        target.mediaController = null;
        target.coverView = null;
        target.loadingLayout = null;
        target.audioSourceCoverView = null;
        target.lightView = null;
        target.volumeView = null;
        target.progressView = null;
        target.touchSpeedLayout = null;
        target.polyvMarqueeView = null;
        target.auxiliaryVideoView = null;
        target.auxiliaryLoadingProgress = null;
        target.auxiliaryView = null;
        target.firstStartView = null;
        target.pptDirLayoutLand = null;
        target.flowPlayButton = null;
        target.cancelFlowPlayButton = null;
        target.flowPlayLayout = null;
        target.playErrorView = null;
        target.playRouteView = null;
        target.pptErrorLayoutLand = null;
        target.bjyvideoview = null;
        target.bjViewLayout = null;
    }
}
