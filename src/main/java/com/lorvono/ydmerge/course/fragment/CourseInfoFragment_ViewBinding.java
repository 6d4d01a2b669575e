/*
 * Binds the info fragment's WebView from an inflated view and clears it on unbind. A second unbind
 * throws IllegalStateException.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseInfoFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    public CourseInfoFragment target;

    @UiThread
    public CourseInfoFragment_ViewBinding(CourseInfoFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field is nulled so that repeated unbinds are detected.
        this.target = null;

        target.webView = null;
    }
}
