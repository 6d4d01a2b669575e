/*
 * Connects the activity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one finds each id in
 * the given source view through Utils.findRequiredViewAsType. unbind sets every field and the
 * stored target to null, and a second call throws IllegalStateException.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CompileAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  public CompileAddressActivity target;

  @UiThread
  public CompileAddressActivity_ViewBinding(CompileAddressActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileAddressActivity_ViewBinding(CompileAddressActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present with the given view type; the quoted field name
    // identifies the field in the error.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'cityText'", TextView.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", LinearLayout.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    target.defaultCheck = Utils.findRequiredViewAsType(source, R.id.default_check, "field 'defaultCheck'", CheckBox.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileAddressActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are set to null so the activity no longer refers to them after unbind.
    target.leftLayout = null;
    target.title = null;
    target.userName = null;
    target.userPhone = null;
    target.cityText = null;
    target.cityLayout = null;
    target.addressEdit = null;
    target.defaultCheck = null;
    target.saveButton = null;
  }
}
