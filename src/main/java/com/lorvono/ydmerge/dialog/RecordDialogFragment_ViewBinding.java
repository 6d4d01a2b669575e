/*
 * Binds the record dialog's views to fields on a RecordDialogFragment and sends taps on the send
 * and cancel rows to its onViewClicked, then undoes both on unbind. The constructor looks each
 * view up by id in the given root view; each required lookup fails with an error naming the field
 * if the id is missing or the view has the wrong type. The two clickable row views are also kept
 * here, so unbind can detach their listeners. unbind works once; calling it again throws.
 */
package com.lorvono.ydmerge.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.view.WaveView;

public class RecordDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the bindings as already cleared.
     */
    public RecordDialogFragment target;

    /**
     * Both row views are stored only so that unbind can remove their click listeners.
     */
    public View llSendView;
    public View llCancelView;

    @UiThread
    public RecordDialogFragment_ViewBinding(final RecordDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvRecording = Utils.findRequiredViewAsType(source, R.id.tv_recording, "field 'tvRecording'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.tvStartRecording = Utils.findRequiredViewAsType(source, R.id.tv_start_recording, "field 'tvStartRecording'", TextView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
        // The description names both the field and the method, so a lookup failure message points
        // at both uses of this view.
        view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'onViewClicked'");
        target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        llSendView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on send is handled as
        // one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Send and cancel both call the same method, so onViewClicked must tell them apart
                // by the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onViewClicked'");
        target.llCancel = Utils.castView(view, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
        llCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
        target.imgSend = Utils.findRequiredViewAsType(source, R.id.img_send, "field 'imgSend'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so a second unbind call hits the
        // check above and does not null them again.
        this.target = null;

        target.tvRecording = null;
        target.tvRecordTime = null;
        target.tvStartRecording = null;
        target.waveView = null;
        target.llSend = null;
        target.llCancel = null;
        target.imgCancel = null;
        target.imgSend = null;
        target.tvCancel = null;
        target.tvSend = null;

        // Removing the listeners drops the anonymous listeners' hold on the fragment, so the views
        // no longer reach it after unbind.
        llSendView.setOnClickListener(null);
        llSendView = null;
        llCancelView.setOnClickListener(null);
        llCancelView = null;
    }
}
