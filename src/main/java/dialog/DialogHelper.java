/*
 * Builds and shows a two-button AppCompat alert dialog. The setters fill public fields and each
 * returns the builder for chaining. show() then copies those fields into an AlertDialog.Builder,
 * creates the dialog, shows it and hands it back.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 提示dialog: a message with a positive and a negative button. The negative button only closes
 * the dialog.
 */
public class DialogHelper {

    public static class Builder {
        public Context context;
        public String message;
        /**
         * These labels are the defaults; setPositiveText or setNegativeText replace them before
         * show() is called.
         */
        public String positiveText = "确定";
        public String negativeText = "取消";
        /**
         * When this is left null, the positive button just closes the dialog and does nothing
         * else.
         */
        public DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Each call builds a fresh dialog from the current field values, so a builder changed
         * after one show() gives a different dialog next time. The caller keeps the returned
         * dialog so it can dismiss it.
         */
        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, null)
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
