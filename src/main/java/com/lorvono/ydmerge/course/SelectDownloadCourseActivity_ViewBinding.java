/*
 * Binds and unbinds the views of the download-selection screen in the same way: constructor
 * lookups by resource id, with each result cast to the field's type. unbind may be called once and
 * nulls all eleven fields.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;

public class SelectDownloadCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also the test for a repeated unbind call.
   */
  public SelectDownloadCourseActivity activity;

  /**
   * Uses the decor view as the search root, so it only works after the activity's content view
   * holds these ids.
   */
  @UiThread
  public SelectDownloadCourseActivity_ViewBinding(SelectDownloadCourseActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SelectDownloadCourseActivity_ViewBinding(SelectDownloadCourseActivity activity,
      View source) {
    this.activity = activity;

    // The quoted field name appears only in the exception text. A missing left_layout, for
    // example, fails here before title is looked up.
    activity.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
    activity.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    activity.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    activity.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    // StateView is a third-party view class; the cast check still applies, so a view of another
    // class with id stateView throws.
    activity.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    activity.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    activity.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
    activity.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", TextView.class);
    activity.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.select_all_layout, "field 'selectAllLayout'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException rather than running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectDownloadCourseActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later unbind call sees null and throws.
    this.activity = null;

    // After this, the activity's view fields are null, and any later use of them throws a
    // NullPointerException.
    activity.leftLayout = null;
    activity.title = null;
    activity.numberText = null;
    activity.rightLayout = null;
    activity.download = null;
    activity.expandableListView = null;
    activity.stateView = null;
    activity.bottomLayout = null;
    activity.selectImage = null;
    activity.selectText = null;
    activity.selectAllLayout = null;
  }
}
