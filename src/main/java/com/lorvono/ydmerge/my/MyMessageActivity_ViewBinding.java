/*
 * Butter Knife binding for MyMessageActivity. It looks up six required views, including the two
 * entry layouts and their two indicator images, under a source view. It assigns them to the
 * activity's fields. By default the source is the window's decor view. unbind nulls all six
 * fields, and a second call throws.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  public MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Searching under the decor view works only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.oneLayout = Utils.findRequiredViewAsType(source, R.id.oneLayout, "field 'oneLayout'", LinearLayout.class);
    target.twoLayout = Utils.findRequiredViewAsType(source, R.id.twoLayout, "field 'twoLayout'", LinearLayout.class);
    target.reportOne = Utils.findRequiredViewAsType(source, R.id.report_one, "field 'reportOne'", ImageView.class);
    target.reportTwo = Utils.findRequiredViewAsType(source, R.id.report_two, "field 'reportTwo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // target becomes null on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.oneLayout = null;
    target.twoLayout = null;
    // The two indicator images are cleared as well, so onResume must not run after unbinding.
    target.reportOne = null;
    target.reportTwo = null;
  }
}
