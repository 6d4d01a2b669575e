/*
 * Finds the seven views the course calendar screen uses under a root view, assigns them to the
 * public fields of CourseCalendarActivity, and nulls them again on unbind. Binding needs the
 * activity's layout to be present, and unbind works only once.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseCalendarActivity_ViewBinding implements Unbinder {
  public CourseCalendarActivity target;

  @UiThread
  public CourseCalendarActivity_ViewBinding(CourseCalendarActivity target) {
    // The decor view holds these ids only after the activity's layout is set, so binding earlier
    // makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCalendarActivity_ViewBinding(CourseCalendarActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in the message, if the id is missing
    // or the view is not the given class.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.stateImage = Utils.findRequiredViewAsType(source, R.id.state_image, "field 'stateImage'", ImageView.class);
    target.leftMonthLayout = Utils.findRequiredViewAsType(source, R.id.left_month_layout, "field 'leftMonthLayout'", LinearLayout.class);
    target.yearMonthText = Utils.findRequiredViewAsType(source, R.id.year_month_text, "field 'yearMonthText'", TextView.class);
    target.rightMonthLayout = Utils.findRequiredViewAsType(source, R.id.right_month_layout, "field 'rightMonthLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCalendarActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so the two lists must stay in step.
    target.leftLayout = null;
    target.stateImage = null;
    target.leftMonthLayout = null;
    target.yearMonthText = null;
    target.rightMonthLayout = null;
    target.gridView = null;
    target.recyclerView = null;
  }
}
