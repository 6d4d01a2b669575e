/*
 * Looks up each view the order-confirmation screen uses under a root view and stores it in the
 * matching public field of ConfirmOrderActivity, then clears those fields again on unbind. The
 * one-argument constructor takes the window's decor view as root, so it only finds views once the
 * activity's layout is in the window. unbind may be called only once, because it clears the target
 * that it checks.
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

import com.lorvono.ydmerge.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; unbind relies on that null to detect a
   * second call.
   */
  public ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // The decor view only contains these ids after the activity's layout is set, so binding before
    // that makes the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing under source, or the view is not the given
    // class, ButterKnife throws and puts the quoted field description in the message. A renamed
    // layout id therefore fails here at bind time rather than later as a null field.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.deliverTimeLayout = Utils.findRequiredViewAsType(source, R.id.deliver_time_layout, "field 'deliverTimeLayout'", LinearLayout.class);
    target.userInfoText = Utils.findRequiredViewAsType(source, R.id.userInfoText, "field 'userInfoText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.shopContent = Utils.findRequiredViewAsType(source, R.id.shop_content, "field 'shopContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.allPriceText = Utils.findRequiredViewAsType(source, R.id.all_price_text, "field 'allPriceText'", TextView.class);
    target.applyPriceText = Utils.findRequiredViewAsType(source, R.id.apply_price_text, "field 'applyPriceText'", TextView.class);
    target.applyPriceLayout = Utils.findRequiredViewAsType(source, R.id.apply_price_layout, "field 'applyPriceLayout'", LinearLayout.class);
    target.applyDetailsPriceText = Utils.findRequiredViewAsType(source, R.id.apply_details_price_text, "field 'applyDetailsPriceText'", TextView.class);
    target.applyDetailsPriceLayout = Utils.findRequiredViewAsType(source, R.id.apply_details_price_layout, "field 'applyDetailsPriceLayout'", LinearLayout.class);
    target.actualPriceText = Utils.findRequiredViewAsType(source, R.id.actual_price_text, "field 'actualPriceText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.salePriceText = Utils.findRequiredViewAsType(source, R.id.sale_price_text, "field 'salePriceText'", TextView.class);
    target.submitOrderButton = Utils.findRequiredViewAsType(source, R.id.submit_order_button, "field 'submitOrderButton'", Button.class);
    target.deliverTimeText = Utils.findRequiredViewAsType(source, R.id.deliver_time_text, "field 'deliverTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding object no longer keeps the activity reachable.
    this.target = null;

    // Every field set in the constructor is nulled here, so the two lists must stay in step;
    // activity code that runs after unbinding sees null views.
    target.leftLayout = null;
    target.title = null;
    target.addressLayout = null;
    target.deliverTimeLayout = null;
    target.userInfoText = null;
    target.addressText = null;
    target.shopContent = null;
    target.recyclerView = null;
    target.allPriceText = null;
    target.applyPriceText = null;
    target.applyPriceLayout = null;
    target.applyDetailsPriceText = null;
    target.applyDetailsPriceLayout = null;
    target.actualPriceText = null;
    target.priceText = null;
    target.salePriceText = null;
    target.submitOrderButton = null;
    target.deliverTimeText = null;
  }
}
