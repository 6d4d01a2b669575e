/*
 * Connects MainActivity's view fields to their layout views and clears them again. The constructor
 * finds each view by ID in the given root, checks it against the field's type and assigns it.
 * unbind then nulls the same five fields and may run only once for each binding.
 */
package com.lorvono.ydmerge.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.view.FragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, the window's decor view is searched, so the activity's layout must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
        target.todayCourse = Utils.findRequiredViewAsType(source, R.id.today_course, "field 'todayCourse'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
        target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Because target is cleared just below, a second unbind fails here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.")
        ;
        this.target = null;

        target.tabhost = null;
        target.todayCourse = null;
        target.imageView = null;
        target.closeImage = null;
        target.promptLayout = null;
    }
}
