/*
 * Binds each view field of MyCourseDetailsActivity to its layout view by id and clears those
 * fields again. The one-argument constructor looks up views under the activity window's decor
 * view, while the two-argument form accepts any root view. unbind may run only once after
 * construction, as a second call throws.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydmerge.R;

public class MyCourseDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public MyCourseDetailsActivity target;

    @UiThread
    public MyCourseDetailsActivity_ViewBinding(MyCourseDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCourseDetailsActivity_ViewBinding(MyCourseDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type, so the layout must contain all twelve ids.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
        target.completeCourseText = Utils.findRequiredViewAsType(source, R.id.complete_course_text, "field 'completeCourseText'", TextView.class);
        target.allCourseText = Utils.findRequiredViewAsType(source, R.id.all_course_text, "field 'allCourseText'", TextView.class);
        target.completePracticeText = Utils.findRequiredViewAsType(source, R.id.complete_practice_text, "field 'completePracticeText'", TextView.class);
        target.allPracticeText = Utils.findRequiredViewAsType(source, R.id.all_practice_text, "field 'allPracticeText'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseDetailsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the views so that a second unbind hits the exception above.
        this.target = null;

        // Only the twelve bound view fields are reset; other fields of the activity keep their
        // values.
        target.leftLayout = null;
        target.title = null;
        target.rightLayout = null;
        target.rightImage = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.collapsingToolbar = null;
        target.appbarLayout = null;
        target.completeCourseText = null;
        target.allCourseText = null;
        target.completePracticeText = null;
        target.allPracticeText = null;
    }
}
