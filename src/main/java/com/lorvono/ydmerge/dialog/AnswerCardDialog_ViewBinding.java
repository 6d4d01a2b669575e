/*
 * Binds AnswerCardDialog's eight view fields to views from its layout and clears them again. The
 * one-argument constructor uses the dialog window's decor view as the source, so it only finds the
 * views once the dialog's content has been set. Each lookup is required and throws if its id is
 * missing or the view has the wrong type; unbind nulls every bound field.
 */
package com.lorvono.ydmerge.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class AnswerCardDialog_ViewBinding implements Unbinder {
  public AnswerCardDialog target;

  @UiThread
  public AnswerCardDialog_ViewBinding(AnswerCardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerCardDialog_ViewBinding(AnswerCardDialog target, View source) {
    this.target = target;

    // Each id here must exist in the source, including name and cardImage, which the dialog itself
    // never looks up with findViewById.
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.correctLayout = Utils.findRequiredViewAsType(source, R.id.correct_layout, "field 'correctLayout'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.yiLayout = Utils.findRequiredViewAsType(source, R.id.yi_layout, "field 'yiLayout'", LinearLayout.class);
    target.weiLayout = Utils.findRequiredViewAsType(source, R.id.wei_layout, "field 'weiLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails at the check above instead of clearing
    // twice.
    this.target = null;

    target.submitLayout = null;
    target.cardImage = null;
    target.name = null;
    target.correctLayout = null;
    target.errorLayout = null;
    target.yiLayout = null;
    target.weiLayout = null;
    target.recyclerView = null;
  }
}
