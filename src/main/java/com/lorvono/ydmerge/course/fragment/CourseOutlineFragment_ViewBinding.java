/*
 * Binds the outline fragment's scroll view, expandable list and container from an inflated view,
 * and clears all three on unbind. Each lookup uses ButterKnife's required-view helper, so a
 * missing id or wrong view type fails when binding. After the first unbind, the target is null and
 * later calls throw IllegalStateException.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class CourseOutlineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind.
     */
    public CourseOutlineFragment target;

    @UiThread
    public CourseOutlineFragment_ViewBinding(CourseOutlineFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseOutlineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated unbind throws instead of clearing
        // again.
        this.target = null;

        target.scrollView = null;
        target.expandableListView = null;
        target.relativeLayout = null;
    }
}
