/*
 * Wires a TeacherInfoFragment's recycler view from its inflated layout and releases it later. The
 * constructor looks the view up under R.id.recyclerView, and unbind clears it again.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
    public TeacherInfoFragment target;

    @UiThread
    public TeacherInfoFragment_ViewBinding(TeacherInfoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherInfoFragment target = this.target;
        // Clearing target first makes unbind single-use, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
