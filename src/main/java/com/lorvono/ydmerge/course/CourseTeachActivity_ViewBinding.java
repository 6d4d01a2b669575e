/*
 * Binds the three view fields of CourseTeachActivity to their layout views and clears them again
 * on unbind.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

/**
 * @ClassName com.lorvono.ydmerge.course.CourseTeachActivity_ViewBinding
 */
public class CourseTeachActivity_ViewBinding implements Unbinder {
    private CourseTeachActivity target;

    @UiThread
    public CourseTeachActivity_ViewBinding(CourseTeachActivity target) {
        // When only the activity is given, its window's decor view serves as the root for every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseTeachActivity_ViewBinding(CourseTeachActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class, and the message names the field.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseTeachActivity target = this.target;
        // Clearing target before the fields means a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.recyclerView = null;
    }
}
