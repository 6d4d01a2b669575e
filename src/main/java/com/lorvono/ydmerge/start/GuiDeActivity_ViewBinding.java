/*
 * Binds GuiDeActivity's pager, button, three dot views and dot container from a root view. Typed
 * fields are checked against their classes, while the dots are looked up as plain views by id.
 * unbind sets all six fields to null and refuses a second call.
 */
package com.lorvono.ydmerge.start;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class GuiDeActivity_ViewBinding implements Unbinder {
  public GuiDeActivity target;

  @UiThread
  public GuiDeActivity_ViewBinding(GuiDeActivity target) {
    // Without a root, the window's decor view is searched, so this must run after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiDeActivity_ViewBinding(GuiDeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", Button.class);
    // These are plain View lookups; GuiDeActivity then casts their backgrounds to
    // GradientDrawable, so the layout must give these views shape backgrounds.
    target.roundOne = Utils.findRequiredView(source, R.id.round_one, "field 'roundOne'");
    target.roundTwo = Utils.findRequiredView(source, R.id.round_two, "field 'roundTwo'");
    target.roundThree = Utils.findRequiredView(source, R.id.round_three, "field 'roundThree'");
    target.roundLayout = Utils.findRequiredViewAsType(source, R.id.round_layout, "field 'roundLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuiDeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.experience = null;
    target.roundOne = null;
    target.roundTwo = null;
    target.roundThree = null;
    target.roundLayout = null;
  }
}
