/*
 * Receives the result of the recording upload and moves the follow-up work onto the activity's UI
 * thread through UploadSuccessRunnable or UploadFailureRunnable. It keeps the activity, local
 * path, object key and OSS credentials that those runnables read.
 */
package com.lorvono.ydmerge.question;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorvono.ydmerge.entity.OSSEntity;

import util.AppLogger;

public class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public final CompileSubjectivityActivity activity;
    public final String localPath;
    public final String remoteName;
    public final OSSEntity entity;

    public UploadCallback(CompileSubjectivityActivity activity, String localPath, String remoteName, OSSEntity entity) {
        this.activity = activity;
        this.localPath = localPath;
        this.remoteName = remoteName;
        this.entity = entity;
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
        // On failure the activity only loses its loading dialog and stays open, so saving can be
        // tried again. The logging below runs on the callback's own thread.
        activity.runOnUiThread(new UploadFailureRunnable(this));

        if (clientException != null) {
            // 本地异常，如网络异常等。
            clientException.printStackTrace();
            AppLogger.log(clientException.getMessage());
        }
        if (serviceException != null) {

            // 服务异常。
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
            AppLogger.log(serviceException.getMessage());
        }
    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        // The request is passed on so that its object key can be logged.
        activity.runOnUiThread(new UploadSuccessRunnable(this, putObjectRequest));
    }
}
