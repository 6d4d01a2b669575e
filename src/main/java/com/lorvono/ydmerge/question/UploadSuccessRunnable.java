/*
 * Completes a successful recording upload on the UI thread. It stores the local path and the
 * "/"-prefixed key on the entity, then either starts the image uploads or returns the entity.
 */
package com.lorvono.ydmerge.question;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import util.AppLogger;

public class UploadSuccessRunnable implements Runnable {

    public final UploadCallback callback;
    public final PutObjectRequest request;

    public UploadSuccessRunnable(UploadCallback callback, PutObjectRequest putObjectRequest) {
        this.callback = callback;
        this.request = putObjectRequest;
    }

    @Override
    public void run() {
        AppLogger.log("成功了...." + request.getObjectKey());
        // Storing the local path makes a later save with the same recording skip the upload in
        // onOssReady.
        callback.activity.question.setLocalVideoUrl(callback.localPath);
        callback.activity.question.setVideoUrl("/" + callback.remoteName);
        if (callback.activity.imagePaths != null && callback.activity.imagePaths.size() > 0)
            callback.activity.uploadImages(callback.entity);
        else {
            callback.activity.dismissLoadingDialog();
            callback.activity.finishActivity();
        }
    }
}
