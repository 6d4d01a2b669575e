/*
 * showDialog builds a new Dialog on every call, fills in the title, message and button texts, and
 * wires both buttons to dismiss first and then call the subclass hook. show simply delegates to
 * it. The dialog field holds the latest dialog, which setCancelable and dismiss act on. cancelable
 * is stored so that a later showDialog applies it as well.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvono.ydmerge.R;

/**
 * 确认dialog: subclasses say what the two buttons do. Each button closes the dialog and then
 * calls onCancel() or onConfirm().
 */
public abstract class ConfirmDialog {
    public Dialog dialog;
    public boolean cancelable = true;

    public abstract void onConfirm();

    public abstract void onCancel();

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // The change applies to a dialog that already exists; otherwise the value waits for the
        // next showDialog.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void showDialog(Context context, String title, String message, String cancelText, String confirmText) {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_confirm);
        // Closing with back or an outside tap, when cancelable, calls neither onCancel nor
        // onConfirm.
        dialog.setCancelable(cancelable);
        TextView titleText = dialog.findViewById(R.id.title);
        TextView messageText = dialog.findViewById(R.id.message);
        TextView cancelButton = dialog.findViewById(R.id.cancel);
        TextView confirmButton = dialog.findViewById(R.id.confirm);
        // A null or empty title hides the title view, while the message and button texts are set
        // as given.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        messageText.setText(message);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        cancelButton.setOnClickListener(v -> {
            // Dismissing before the hook means a hook that calls showDialog again gets a fresh
            // dialog that this click does not close.
            dismiss();
            onCancel();
        });
        confirmButton.setOnClickListener(v -> {
            dismiss();
            onConfirm();
        });
        dialog.show();
    }

    public void show(Context context, String title, String message, String cancelText, String confirmText) {
        showDialog(context, title, message, cancelText, confirmText);
    }

    public void dismiss() {
        // The isShowing check makes a second dismiss, or one before any show, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
