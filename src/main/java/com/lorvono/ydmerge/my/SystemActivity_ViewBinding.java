/*
 * Fills the ten view fields of a SystemActivity by looking up each id under a root view, and
 * clears those fields on unbind. Each lookup is required, so the activity's layout must be set
 * before construction. A missing id or a wrong view class throws, with the quoted field name in
 * the message. unbind clears the target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class SystemActivity_ViewBinding implements Unbinder {
  public SystemActivity target;

  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target) {
    // Uses the decor view as the root, so every view the activity has set as content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The class passed here must match both the layout's view and the type of SystemActivity's
    // field, or the checked cast throws while binding.
    target.exitLogin = Utils.findRequiredViewAsType(source, R.id.exit_login, "field 'exitLogin'", RelativeLayout.class);
    target.networkCb = Utils.findRequiredViewAsType(source, R.id.network_cb, "field 'networkCb'", CheckBox.class);
    target.networkDownCb = Utils.findRequiredViewAsType(source, R.id.network_down_cb, "field 'networkDownCb'", CheckBox.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cacheText, "field 'cacheText'", TextView.class);
    target.cacheImage = Utils.findRequiredViewAsType(source, R.id.cacheImage, "field 'cacheImage'", ImageView.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
    target.userAgreementLayout = Utils.findRequiredViewAsType(source, R.id.user_agreement_layout, "field 'userAgreementLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks this binding as used. The fields are then nulled so the activity
    // no longer keeps references to its views.
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.exitLogin = null;
    target.networkCb = null;
    target.networkDownCb = null;
    target.cacheText = null;
    target.cacheImage = null;
    target.clearLayout = null;
    target.aboutLayout = null;
    target.userAgreementLayout = null;
  }
}
