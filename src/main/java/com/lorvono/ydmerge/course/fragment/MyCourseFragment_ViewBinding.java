/*
 * Connects MyCourseFragment's seven annotated view fields to views found by id under a given root,
 * and clears them again on unbind. The constructor is marked to run on the UI thread and takes the
 * fragment's inflated layout as source. unbind may be called only once, since a second call finds
 * target null and throws IllegalStateException.
 */
package com.lorvono.ydmerge.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  public MyCourseFragment target;

  @UiThread
  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.myOfflineLayout = Utils.findRequiredViewAsType(source, R.id.my_offline_layout, "field 'myOfflineLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.downNumberText = Utils.findRequiredViewAsType(source, R.id.down_number_text, "field 'downNumberText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, which makes a repeated unbind throw instead
    // of running again.
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.title = null;
    target.myOfflineLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateView = null;
    target.downNumberText = null;
  }
}
