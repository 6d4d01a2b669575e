/*
 * Binds the comment fragment's container, comment list and "look more" text from an inflated view,
 * and clears them on unbind. Each lookup goes through ButterKnife's required-view helper, so a
 * missing or mistyped view fails at bind time. unbind can succeed only once; after that it throws
 * IllegalStateException.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseCommentFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment; null means unbind has already run.
     */
    public CourseCommentFragment target;

    @UiThread
    public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.lookMoreText = Utils.findRequiredViewAsType(source, R.id.look_more_text, "field 'lookMoreText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a second unbind is rejected before any field is touched.
        this.target = null;

        target.linearLayout = null;
        target.recyclerView = null;
        target.lookMoreText = null;
    }
}
