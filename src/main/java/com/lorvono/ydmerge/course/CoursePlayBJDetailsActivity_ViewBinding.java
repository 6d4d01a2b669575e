/*
 * Stores the BJYVideoView found under id bjyvideoview in CoursePlayBJDetailsActivity.videoView,
 * and sets it back to null on unbind, which throws if called a second time. The one-argument
 * constructor searches the activity's window decor view, so the layout must already be set.
 */
package com.lorvono.ydmerge.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.lorvono.ydmerge.R;

public class CoursePlayBJDetailsActivity_ViewBinding implements Unbinder {
    public CoursePlayBJDetailsActivity target;

    @UiThread
    public CoursePlayBJDetailsActivity_ViewBinding(CoursePlayBJDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursePlayBJDetailsActivity_ViewBinding(CoursePlayBJDetailsActivity target, View source) {
        this.target = target;

        // Throws, naming field 'videoView', if the id is absent or the view there is not a
        // BJYVideoView.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.bjyvideoview, "field 'videoView'", BJYVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePlayBJDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
    }
}
