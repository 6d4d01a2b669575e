/*
 * Binds fourteen view fields of CompileSubjectivityActivity from a root view and clears them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument
 * constructor can search any view. Each lookup assigns straight into the activity's public fields.
 * unbind() nulls those same fields and can run only once per binding.
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CompileSubjectivityActivity_ViewBinding implements Unbinder {
  public CompileSubjectivityActivity target;

  @UiThread
  public CompileSubjectivityActivity_ViewBinding(CompileSubjectivityActivity target) {
    // The decor view is the search root, so the activity's content layout must already be set when
    // this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileSubjectivityActivity_ViewBinding(CompileSubjectivityActivity target, View source) {
    // The target is stored first so that unbind() can later reach the same activity and clear its
    // fields.
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", LinearLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.audioContentLayout = Utils.findRequiredViewAsType(source, R.id.audio_content_layout, "field 'audioContentLayout'", RelativeLayout.class);
    target.playPauseImage = Utils.findRequiredViewAsType(source, R.id.play_pause_image, "field 'playPauseImage'", ImageView.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audioTime'", TextView.class);
    target.audioAnimImage = Utils.findRequiredViewAsType(source, R.id.audio_anim_image, "field 'audioAnimImage'", ImageView.class);
    target.deleteAudioLayout = Utils.findRequiredViewAsType(source, R.id.delete_audio_layout, "field 'deleteAudioLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the field-nulling below
    // still has the activity to work on.
    CompileSubjectivityActivity target = this.target;
    // A second unbind() finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the activity keeps no references to
    // these views after unbinding.
    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.name = null;
    target.editText = null;
    target.recyclerView = null;
    target.recordLayout = null;
    target.imageLayout = null;
    target.audioContentLayout = null;
    target.playPauseImage = null;
    target.audioTime = null;
    target.audioAnimImage = null;
    target.deleteAudioLayout = null;
  }
}
