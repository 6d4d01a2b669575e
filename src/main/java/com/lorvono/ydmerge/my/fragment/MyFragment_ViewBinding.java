/*
 * Connects MyFragment's view fields to the views of its inflated layout, and disconnects them
 * again. The constructor looks up each id in source and stores the view in the matching field of
 * target. Butter Knife's Utils calls fail with an exception naming the field if the id is missing
 * or the view has another type. unbind sets every field back to null and may run only once. The
 * eighteen fields here must match MyFragment's @BindView fields one for one.
 */
package com.lorvono.ydmerge.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings are already cleared.
   */
  public MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobileText'", TextView.class);
    target.headNameLayout = Utils.findRequiredViewAsType(source, R.id.head_name_layout, "field 'headNameLayout'", LinearLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.myOrderLayout = Utils.findRequiredViewAsType(source, R.id.my_order_layout, "field 'myOrderLayout'", RelativeLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'serviceLayout'", RelativeLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    target.myDownLayout = Utils.findRequiredViewAsType(source, R.id.my_down_layout, "field 'myDownLayout'", RelativeLayout.class);
    target.versionNameText = Utils.findRequiredViewAsType(source, R.id.version_name_text, "field 'versionNameText'", TextView.class);
    target.versionUpdateLayout = Utils.findRequiredViewAsType(source, R.id.version_update_layout, "field 'versionUpdateLayout'", RelativeLayout.class);
    // The two dots are bound as plain View with no type check, so any view type works for them.
    target.messageDot = Utils.findRequiredView(source, R.id.message_dot, "field 'messageDot'");
    target.versionDot = Utils.findRequiredView(source, R.id.version_dot, "field 'versionDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the fragment even if a later step
    // fails.
    this.target = null;

    // After this, fragment methods that touch these views, such as setMessageDotVisible, throw a
    // NullPointerException until the views are bound again.
    target.scrollView = null;
    target.titleLayout = null;
    target.title = null;
    target.headImage = null;
    target.userName = null;
    target.mobileText = null;
    target.headNameLayout = null;
    target.addressLayout = null;
    target.myOrderLayout = null;
    target.messageLayout = null;
    target.serviceLayout = null;
    target.feedbackLayout = null;
    target.settingLayout = null;
    target.myDownLayout = null;
    target.versionNameText = null;
    target.versionUpdateLayout = null;
    target.messageDot = null;
    target.versionDot = null;
  }
}
