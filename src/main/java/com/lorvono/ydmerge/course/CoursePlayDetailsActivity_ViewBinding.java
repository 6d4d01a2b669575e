/*
 * Binds the views of the course playback screen into fields of CoursePlayDetailsActivity, and
 * clears them again. The two-argument constructor looks up each view by id under a given root and
 * assigns it, cast to its class, to the matching activity field; unbind later sets the same fields
 * to null. Construction has to come after the layout is inflated, and unbind may run only once per
 * instance, because a second call throws.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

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

public class CoursePlayDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; null means this binder has already
     * released its views.
     */
    public CoursePlayDetailsActivity target;

    @UiThread
    public CoursePlayDetailsActivity_ViewBinding(CoursePlayDetailsActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs, and every id below must exist somewhere in that content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursePlayDetailsActivity_ViewBinding(CoursePlayDetailsActivity target, View source) {
        this.target = target;

        // Each lookup through Butterknife's Utils fails with an exception whose message names the
        // field when the id is absent or the view is not an instance of the class given. A layout
        // change that drops or retypes one of these views therefore breaks binding when the screen
        // opens, not later.
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
        // coverView and audioSourceCoverView have the same class but different ids, so swapping
        // the two ids would bind each field to the other view with no error.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.polyv_cover_view, "field 'coverView'", PolyvPlayerAudioCoverView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", PolyvLoadingLayout.class);
        target.audioSourceCoverView = Utils.findRequiredViewAsType(source, R.id.polyv_source_audio_cover, "field 'audioSourceCoverView'", PolyvPlayerAudioCoverView.class);
        target.lightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
        target.volumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'progressView'", PolyvPlayerProgressView.class);
        target.touchSpeedLayout = Utils.findRequiredViewAsType(source, R.id.polyv_player_touch_speed_layout, "field 'touchSpeedLayout'", PolyvTouchSpeedLayout.class);
        target.polyvMarqueeView = Utils.findRequiredViewAsType(source, R.id.polyv_marquee_view, "field 'polyvMarqueeView'", PolyvMarqueeView.class);
        target.auxiliaryVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_auxiliary_video_view, "field 'auxiliaryVideoView'", PolyvAuxiliaryVideoView.class);
        // Bound only as a plain ProgressBar, so any ProgressBar subclass in the layout also passes
        // the type check.
        target.auxiliaryLoadingProgress = Utils.findRequiredViewAsType(source, R.id.auxiliary_loading_progress, "field 'auxiliaryLoadingProgress'", ProgressBar.class);
        target.auxiliaryView = Utils.findRequiredViewAsType(source, R.id.polyv_player_auxiliary_view, "field 'auxiliaryView'", PolyvPlayerAuxiliaryView.class);
        target.firstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'firstStartView'", PolyvPlayerPreviewView.class);
        target.pptDirLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_dir_layout_land, "field 'pptDirLayoutLand'", PolyvPPTDirLayout.class);
        // Both flow play controls are bound only as TextView, so the layout may declare them as
        // Button or any other TextView subclass.
        target.flowPlayButton = Utils.findRequiredViewAsType(source, R.id.flow_play_button, "field 'flowPlayButton'", TextView.class);
        target.cancelFlowPlayButton = Utils.findRequiredViewAsType(source, R.id.cancel_flow_play_button, "field 'cancelFlowPlayButton'", TextView.class);
        target.flowPlayLayout = Utils.findRequiredViewAsType(source, R.id.flow_play_layout, "field 'flowPlayLayout'", LinearLayout.class);
        target.playErrorView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_error_view, "field 'playErrorView'", PolyvPlayerPlayErrorView.class);
        target.playRouteView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_route_view, "field 'playRouteView'", PolyvPlayerPlayRouteView.class);
        target.pptErrorLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_error_layout_land, "field 'pptErrorLayoutLand'", PolyvPPTErrorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePlayDetailsActivity target = this.target;
        // The target is copied to a local and this.target is cleared before the fields are nulled,
        // so a second unbind call fails at this check instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields set in the constructor so the activity stops holding its view
        // references; any field added to the constructor needs a matching line here.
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
    }
}
