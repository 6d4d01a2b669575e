/*
 * Binds the two views of PosterActivity: the constructor looks up imageView and skip by id under
 * the given root and casts them, and unbind clears both fields and drops the target, so it may be
 * called only once.
 */
package com.lorvono.ydmerge.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

/**
 * Assigns PosterActivity's annotated view fields from the layout and clears them again in
 * unbind().
 */
public class PosterActivity_ViewBinding implements Unbinder {
  public PosterActivity target;

  @UiThread
  public PosterActivity_ViewBinding(PosterActivity target) {
    // Without an explicit root the activity's decor view is searched, so the layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterActivity_ViewBinding(PosterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.skip = null;
  }
}
