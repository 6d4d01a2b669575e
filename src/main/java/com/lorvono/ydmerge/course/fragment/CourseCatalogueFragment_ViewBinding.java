/*
 * Binds the catalogue fragment's list container and expandable list from an inflated view and
 * clears both on unbind. Each lookup uses ButterKnife's required-view helper, which fails when the
 * id is missing or the view has the wrong type. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.view.NestedExpandableListView;

public class CourseCatalogueFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as already cleared.
     */
    public CourseCatalogueFragment target;

    @UiThread
    public CourseCatalogueFragment_ViewBinding(CourseCatalogueFragment target, View source) {
        this.target = target;

        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", NestedExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCatalogueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any repeated unbind hits the exception above.
        this.target = null;

        target.relativeLayout = null;
        target.expandableListView = null;
    }
}
