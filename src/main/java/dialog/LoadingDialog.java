/*
 * Shows a loading dialog from dialog_loading that a touch outside does not close. showDialog and
 * dismissDialog check isShowing, so repeated calls neither show it twice nor dismiss it twice.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

/**
 * 加载中dialog
 */
public class LoadingDialog extends Dialog {
    public Context context;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Only outside touches are blocked here; the back key can still cancel the dialog, because
        // it stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        // A finishing activity can no longer add a window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
