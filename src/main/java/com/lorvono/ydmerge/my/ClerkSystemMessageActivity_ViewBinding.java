/*
 * Looks up ClerkSystemMessageActivity's five views by ID with a type check, among them the refresh
 * layout, the list and the state view, and clears those fields on unbind. Unbinding nulls the
 * target first, so it can run only once.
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

public class ClerkSystemMessageActivity_ViewBinding implements Unbinder {
    public ClerkSystemMessageActivity target;

    @UiThread
    public ClerkSystemMessageActivity_ViewBinding(ClerkSystemMessageActivity target) {
        // Uses the decor view as root, so the activity must have set its layout before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClerkSystemMessageActivity_ViewBinding(ClerkSystemMessageActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // A missing or wrongly typed view stops binding here with the field named, so construction
        // fails instead of leaving a field null.
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClerkSystemMessageActivity target = this.target;
        // A second unbind reaches this throw because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.")
        ;
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.stateView = null;
    }
}
