/*
 * Binds the eight view fields of PaymentCenterActivity by id and clears them on unbind. The
 * one-argument constructor searches the activity's decor view. Each lookup throws, naming the
 * field, if the view is missing or has another type. unbind works once; a second call throws
 * because target is already null.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

/**
 * 付费中心
 */
public class PaymentCenterActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows whose fields to clear, and set to null once it has.
     */
    public PaymentCenterActivity target;

    @UiThread
    public PaymentCenterActivity_ViewBinding(PaymentCenterActivity target) {
        // The decor view is the search root, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentCenterActivity_ViewBinding(PaymentCenterActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the id is absent or
        // of the wrong class.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.wechatImage = Utils.findRequiredViewAsType(source, R.id.wechat_image, "field 'wechatImage'", ImageView.class);
        target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", RelativeLayout.class);
        target.alipayIamge = Utils.findRequiredViewAsType(source, R.id.alipay_iamge, "field 'alipayIamge'", ImageView.class);
        target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
        target.payButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'payButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentCenterActivity target = this.target;
        // A second unbind fails with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to its views after unbind.
        target.leftLayout = null;
        target.title = null;
        target.priceText = null;
        target.wechatImage = null;
        target.wechatLayout = null;
        target.alipayIamge = null;
        target.alipayLayout = null;
        target.payButton = null;
    }
}
