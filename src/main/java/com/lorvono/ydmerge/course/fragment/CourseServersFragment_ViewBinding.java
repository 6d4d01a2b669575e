/*
 * Connects CourseServersFragment's seven view fields to views in an inflated layout and releases
 * them again. The constructor looks up each id in source and casts the view to the field's type,
 * failing if a view is missing or has another type. unbind nulls every field and the target
 * reference, so a second call throws.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseServersFragment_ViewBinding implements Unbinder {
  public CourseServersFragment target;

  @UiThread
  public CourseServersFragment_ViewBinding(CourseServersFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when this id is missing or its view has a
    // different type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.lookExpressLayout = Utils.findRequiredViewAsType(source, R.id.look_express_layout, "field 'lookExpressLayout'", LinearLayout.class);
    target.qqName = Utils.findRequiredViewAsType(source, R.id.qq_name, "field 'qqName'", TextView.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", LinearLayout.class);
    target.teachLayout = Utils.findRequiredViewAsType(source, R.id.teach_layout, "field 'teachLayout'", LinearLayout.class);
    target.courseNumberLayout = Utils.findRequiredViewAsType(source, R.id.course_number_layout, "field 'courseNumberLayout'", LinearLayout.class);
    target.expireTimeText = Utils.findRequiredViewAsType(source, R.id.expire_time_text, "field 'expireTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseServersFragment target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.lookExpressLayout = null;
    target.qqName = null;
    target.qqLayout = null;
    target.teachLayout = null;
    target.courseNumberLayout = null;
    target.expireTimeText = null;
  }
}
