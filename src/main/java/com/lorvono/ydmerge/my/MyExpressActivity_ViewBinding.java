/*
 * Butter Knife binding for MyExpressActivity. The constructor looks up five required views,
 * including the refresh layout, recycler view and state view, under a source view. It stores them
 * in the activity's fields. By default the source is the window's decor view, so the content view
 * must already be set. unbind clears every field it assigned. It then refuses to run again.
 */
package com.lorvono.ydmerge.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;

public class MyExpressActivity_ViewBinding implements Unbinder {
  public MyExpressActivity target;

  @UiThread
  public MyExpressActivity_ViewBinding(MyExpressActivity target) {
    // Binding against the decor view needs setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExpressActivity_ViewBinding(MyExpressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in the message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExpressActivity target = this.target;
    // Clearing target marks the binding as used; a later unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null after this, so they must not be touched once the
    // activity has been unbound.
    target.leftLayout = null;
    target.title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.stateView = null;
  }
}
