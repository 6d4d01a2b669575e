/*
 * Fills every annotated view field of UniteApplyActivity from its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * looks up each id under the given root. A missing view or a view of the wrong type fails with the
 * quoted field name in the message. unbind works once: it drops the target first, so a second call
 * throws.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;

public class UniteApplyActivity_ViewBinding implements Unbinder {
  public UniteApplyActivity target;

  @UiThread
  public UniteApplyActivity_ViewBinding(UniteApplyActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniteApplyActivity_ViewBinding(UniteApplyActivity target, View source) {
    // The target is kept so unbind can clear the same activity's fields later.
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.informLayout = Utils.findRequiredViewAsType(source, R.id.inform_layout, "field 'informLayout'", LinearLayout.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recyclerAssign = Utils.findRequiredViewAsType(source, R.id.recyclerAssign, "field 'recyclerAssign'", RecyclerView.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    target.assignLayout = Utils.findRequiredViewAsType(source, R.id.assign_layout, "field 'assignLayout'", LinearLayout.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
    target.currentPriceText = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPriceText'", TextView.class);
    target.allPriceText = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPriceText'", TextView.class);
    target.lijiBuy = Utils.findRequiredViewAsType(source, R.id.liji_buy, "field 'lijiBuy'", Button.class);
    target.selectNumberText = Utils.findRequiredViewAsType(source, R.id.select_number_text, "field 'selectNumberText'", TextView.class);
    target.knapsackLayout = Utils.findRequiredViewAsType(source, R.id.knapsack_layout, "field 'knapsackLayout'", RelativeLayout.class);
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
    // Looked up without a type check because the field is a plain View.
    target.dialogView = Utils.findRequiredView(source, R.id.dialog_view, "field 'dialogView'");
    target.dialogStateText = Utils.findRequiredViewAsType(source, R.id.dialog_state_text, "field 'dialogStateText'", TextView.class);
    target.dialogRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialogRecyclerView, "field 'dialogRecyclerView'", RecyclerView.class);
    target.selectStateText = Utils.findRequiredViewAsType(source, R.id.select_state_text, "field 'selectStateText'", TextView.class);
    target.assignStateText = Utils.findRequiredViewAsType(source, R.id.assign_state_text, "field 'assignStateText'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniteApplyActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer references the activity.
    this.target = null;

    // After this the activity's view fields are null; any later access from the activity sees null
    // rather than a view.
    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
    target.informLayout = null;
    target.subjectName = null;
    target.name = null;
    target.recyclerAssign = null;
    target.selectLayout = null;
    target.assignLayout = null;
    target.stateText = null;
    target.currentPriceText = null;
    target.allPriceText = null;
    target.lijiBuy = null;
    target.selectNumberText = null;
    target.knapsackLayout = null;
    target.dialogLayout = null;
    target.dialogView = null;
    target.dialogStateText = null;
    target.dialogRecyclerView = null;
    target.selectStateText = null;
    target.assignStateText = null;
    // The last field cleared is the state view, so all 22 bound fields now hold null.
    target.stateView = null;
  }
}
