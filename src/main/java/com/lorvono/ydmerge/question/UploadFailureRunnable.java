/*
 * Dismisses the loading dialog after a failed recording upload, leaving the editor open.
 */
package com.lorvono.ydmerge.question;

public class UploadFailureRunnable implements Runnable {

    public final UploadCallback callback;

    public UploadFailureRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.dismissLoadingDialog();
    }
}
