/*
 * Binds DoExerciseFragment's shuatiButton to the ImageButton with that id in a given view and
 * clears it again. The lookup fails if the view is missing or is not an ImageButton.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class DoExerciseFragment_ViewBinding implements Unbinder {
  public DoExerciseFragment target;

  @UiThread
  public DoExerciseFragment_ViewBinding(DoExerciseFragment target, View source) {
    this.target = target;

    target.shuatiButton = Utils.findRequiredViewAsType(source, R.id.shuatiButton, "field 'shuatiButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoExerciseFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuatiButton = null;
  }
}
