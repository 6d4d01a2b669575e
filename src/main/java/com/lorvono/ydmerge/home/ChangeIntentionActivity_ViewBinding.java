/*
 * Looks up the six views of ChangeIntentionActivity by resource id and assigns them to its fields,
 * each lookup checked against the expected view type, then clears those fields on unbind.
 */
package com.lorvono.ydmerge.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class ChangeIntentionActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks that the bindings are already cleared.
     */
    private ChangeIntentionActivity target;

    @UiThread
    public ChangeIntentionActivity_ViewBinding(ChangeIntentionActivity target) {
        // Uses the window's decor view as the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeIntentionActivity_ViewBinding(ChangeIntentionActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.targetRecyclerView = Utils.findRequiredViewAsType(source, R.id.targetRecyclerView, "field 'targetRecyclerView'", RecyclerView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeIntentionActivity target = this.target;
        // A second unbind call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is dropped before the fields are nulled, so the binding no longer
        // holds the activity.
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.bottomRecyclerView = null;
        target.recyclerView = null;
        target.targetRecyclerView = null;
        target.confirmButton = null;
    }
}
