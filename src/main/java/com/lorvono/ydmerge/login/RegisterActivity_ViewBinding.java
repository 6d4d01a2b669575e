/*
 * Looks up each of RegisterActivity's nine view fields in a view hierarchy and assigns them to it,
 * then sets them all back to null in unbind. A second unbind call throws.
 */
package com.lorvono.ydmerge.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searching from the window's decor view covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the id is not found or the view is not of
    // the expected class; the quoted field name identifies the field in that error.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.inputNumber = Utils.findRequiredViewAsType(source, R.id.inputNumber, "field 'inputNumber'", EditText.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.getVerificationCode = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'getVerificationCode'", TextView.class);
    target.passWordEdit = Utils.findRequiredViewAsType(source, R.id.pass_word_edit, "field 'passWordEdit'", EditText.class);
    target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", Button.class);
    target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'agreementText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what the activity's countdown tests for before it touches
    // getVerificationCode.
    target.leftLayout = null;
    target.title = null;
    target.inputNumber = null;
    target.deleteLayout = null;
    target.codeEdit = null;
    target.getVerificationCode = null;
    target.passWordEdit = null;
    target.success = null;
    target.agreementText = null;
  }
}
