/*
 * Fills WebViewActivity's five view fields from the layout by ID, checking each view's type, and
 * nulls them again on unbind. Binding and unbinding go in pairs: after unbind the activity's
 * fields, webView included, are null, and a second unbind throws.
 */
package com.lorvono.ydmerge.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The search root defaults to the window's decor view, which holds the layout only after
        // the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // A missing or wrongly typed view fails here with the field named in the message, instead
        // of leaving webView null.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.")
        ;
        this.target = null;

        target.leftLayout = null;
        target.closeLayout = null;
        target.title = null;
        target.webView = null;
        target.relativeLayout = null;
    }
}
