/*
 * Binds the views of BaseQuestionActivity by id into its public fields and clears them again. The
 * one-argument constructor searches under the activity window's decor view, while the two-argument
 * one accepts any root view. unbind nulls every bound field and the stored target, so it succeeds
 * only once per binding.
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class BaseQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    public BaseQuestionActivity target;

    @UiThread
    public BaseQuestionActivity_ViewBinding(BaseQuestionActivity target) {
        // The decor view is the window's top view, so the activity's content layout must already
        // be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseQuestionActivity_ViewBinding(BaseQuestionActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and class; the quoted text names the field in
        // the error raised when one is missing or has another type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.currentNumber = Utils.findRequiredViewAsType(source, R.id.currentNumber, "field 'currentNumber'", TextView.class);
        target.allNumber = Utils.findRequiredViewAsType(source, R.id.allNumber, "field 'allNumber'", TextView.class);
        // The layout must use the androidx ViewPager class for this cast to succeed.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
        target.allCommentNumber = Utils.findRequiredViewAsType(source, R.id.all_comment_number, "field 'allCommentNumber'", TextView.class);
        target.noteImage = Utils.findRequiredViewAsType(source, R.id.note_image, "field 'noteImage'", ImageView.class);
        target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
        target.noteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'noteLayout'", LinearLayout.class);
        target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
        target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
        target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseQuestionActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call sees null in the check above.
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views once unbound.
        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightImage = null;
        target.rightLayout = null;
        target.name = null;
        target.currentNumber = null;
        target.allNumber = null;
        target.viewPager = null;
        target.submit = null;
        target.allCommentNumber = null;
        target.noteImage = null;
        target.noteText = null;
        target.noteLayout = null;
        target.collectImage = null;
        target.collectText = null;
        target.collectLayout = null;
        target.bottomLayout = null;
    }
}
