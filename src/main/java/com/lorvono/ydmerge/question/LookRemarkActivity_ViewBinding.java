/*
 * Binds LookRemarkActivity's back layout, title and WebView from a root view, and nulls them in
 * unbind().
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class LookRemarkActivity_ViewBinding implements Unbinder {
  public LookRemarkActivity target;

  @UiThread
  public LookRemarkActivity_ViewBinding(LookRemarkActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookRemarkActivity_ViewBinding(LookRemarkActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Throws with the field name if the webView id is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookRemarkActivity target = this.target;
    // Calling unbind() a second time throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.webView = null;
  }
}
