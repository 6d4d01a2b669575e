/*
 * Fills the course player activity's view fields from its layout and clears them again. The
 * one-argument constructor takes the window's decor view as the root and passes it to the
 * two-argument constructor. That constructor looks up each view by its resource id and casts it to
 * the field's type, stopping with an exception if an id is absent or the view has another class.
 * After construction, unbind may run once: it drops its own activity reference, then sets every
 * field it filled back to null.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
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
import com.lorvono.ydmerge.polyvsdk.player.PolyvPlayerLogoView;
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

public class PlayLocalCourseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binder writes. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  public PlayLocalCourseActivity activity;

  /**
   * Searches the whole window tree, so the activity's content view must already be set; otherwise
   * the first lookup finds no view and throws.
   */
  @UiThread
  public PlayLocalCourseActivity_ViewBinding(PlayLocalCourseActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * source may be any view whose subtree holds all twenty-four ids listed below. The lookups run
   * in order, so the first missing or mistyped view stops the constructor, and later fields stay
   * unset.
   */
  @UiThread
  public PlayLocalCourseActivity_ViewBinding(PlayLocalCourseActivity activity, View source) {
    // Stored before the lookups, so the reference is already set even if a lookup below throws.
    this.activity = activity;

    // The quoted text only names the field in the exception message. Renaming a field without
    // updating this text leaves the binding working but makes errors point at the old name.
    activity.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    activity.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
    activity.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
    // coverView and audioSourceCoverView share the class PolyvPlayerAudioCoverView but come from
    // two different ids, so swapping the ids would still pass the type check.
    activity.coverView = Utils.findRequiredViewAsType(source, R.id.polyv_cover_view, "field 'coverView'", PolyvPlayerAudioCoverView.class);
    activity.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", PolyvLoadingLayout.class);
    activity.logoView = Utils.findRequiredViewAsType(source, R.id.logo_layout, "field 'logoView'", PolyvPlayerLogoView.class);
    activity.audioSourceCoverView = Utils.findRequiredViewAsType(source, R.id.polyv_source_audio_cover, "field 'audioSourceCoverView'", PolyvPlayerAudioCoverView.class);
    activity.lightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
    activity.volumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
    activity.progressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'progressView'", PolyvPlayerProgressView.class);
    activity.touchSpeedLayout = Utils.findRequiredViewAsType(source, R.id.polyv_player_touch_speed_layout, "field 'touchSpeedLayout'", PolyvTouchSpeedLayout.class);
    activity.polyvMarqueeView = Utils.findRequiredViewAsType(source, R.id.polyv_marquee_view, "field 'polyvMarqueeView'", PolyvMarqueeView.class);
    activity.auxiliaryVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_auxiliary_video_view, "field 'auxiliaryVideoView'", PolyvAuxiliaryVideoView.class);
    // A plain ProgressBar, unlike its Polyv-typed neighbours, so any ProgressBar subclass with
    // this id also passes.
    activity.auxiliaryLoadingProgress = Utils.findRequiredViewAsType(source, R.id.auxiliary_loading_progress, "field 'auxiliaryLoadingProgress'", ProgressBar.class);
    activity.auxiliaryView = Utils.findRequiredViewAsType(source, R.id.polyv_player_auxiliary_view, "field 'auxiliaryView'", PolyvPlayerAuxiliaryView.class);
    activity.firstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'firstStartView'", PolyvPlayerPreviewView.class);
    activity.ivVlmsCover = Utils.findRequiredViewAsType(source, R.id.iv_vlms_cover, "field 'ivVlmsCover'", ImageView.class);
    activity.pptDirLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_dir_layout_land, "field 'pptDirLayoutLand'", PolyvPPTDirLayout.class);
    activity.flowPlayButton = Utils.findRequiredViewAsType(source, R.id.flow_play_button, "field 'flowPlayButton'", TextView.class);
    activity.cancelFlowPlayButton = Utils.findRequiredViewAsType(source, R.id.cancel_flow_play_button, "field 'cancelFlowPlayButton'", TextView.class);
    activity.flowPlayLayout = Utils.findRequiredViewAsType(source, R.id.flow_play_layout, "field 'flowPlayLayout'", LinearLayout.class);
    activity.playErrorView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_error_view, "field 'playErrorView'", PolyvPlayerPlayErrorView.class);
    activity.playRouteView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_route_view, "field 'playRouteView'", PolyvPlayerPlayRouteView.class);
    activity.pptErrorLayoutLand = Utils.findRequiredViewAsType(source, R.id.ppt_error_layout_land, "field 'pptErrorLayoutLand'", PolyvPPTErrorLayout.class);
  }

  /**
   * Clears the bindings; the first call succeeds and any later call throws instead of silently
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayLocalCourseActivity activity = this.activity;
    // Reached on the second and later calls, because the first call has already set the reference
    // to null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields so that the reference is already cleared when the fields are reset.
    this.activity = null;

    // Setting each field to null means the activity no longer holds the views, so code that
    // touches these fields after unbind gets a NullPointerException.
    activity.viewLayout = null;
    activity.videoView = null;
    activity.mediaController = null;
    activity.coverView = null;
    activity.loadingLayout = null;
    activity.logoView = null;
    activity.audioSourceCoverView = null;
    activity.lightView = null;
    activity.volumeView = null;
    activity.progressView = null;
    activity.touchSpeedLayout = null;
    activity.polyvMarqueeView = null;
    activity.auxiliaryVideoView = null;
    activity.auxiliaryLoadingProgress = null;
    activity.auxiliaryView = null;
    activity.firstStartView = null;
    activity.ivVlmsCover = null;
    activity.pptDirLayoutLand = null;
    activity.flowPlayButton = null;
    activity.cancelFlowPlayButton = null;
    activity.flowPlayLayout = null;
    activity.playErrorView = null;
    activity.playRouteView = null;
    activity.pptErrorLayoutLand = null;
  }
}
