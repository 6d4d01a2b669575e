/*
 * Connects each view field of DownloadingActivity to its layout view by id and later releases
 * them. The constructors find every required view under the given root and assign it to the
 * activity's public field. unbind sets all those fields to null and forgets the target; calling it
 * a second time throws.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class DownloadingActivity_ViewBinding implements Unbinder {
  public DownloadingActivity target;

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // Uses the window's decor view as the root, so the activity's entire view hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is missing or the
    // view has a different type, so a layout mismatch shows up at bind time.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.startStopAllImage = Utils.findRequiredViewAsType(source, R.id.start_stop_all_image, "field 'startStopAllImage'", ImageView.class);
    target.startStopAllText = Utils.findRequiredViewAsType(source, R.id.start_stop_all_text, "field 'startStopAllText'", TextView.class);
    target.startStopAllLayout = Utils.findRequiredViewAsType(source, R.id.start_stop_all_layout, "field 'startStopAllLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingActivity target = this.target;
    // target is cleared before the fields, so any later call to unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.recyclerView = null;
    target.selectImage = null;
    target.selectText = null;
    target.selectAllLayout = null;
    target.deleteText = null;
    target.bottomLayout = null;
    target.linearLayout = null;
    target.startStopAllImage = null;
    target.startStopAllText = null;
    target.startStopAllLayout = null;
  }
}
