/* Stand-in for the Alibaba VOD upload SDK (com.alibaba.sdk.android.vod.upload), which no registry serves. */
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/** What the upload client tells of each file; override what is needed. */
public abstract class VODUploadCallback {
    public void onUploadStarted(UploadFileInfo uploadFileInfo) {
    }

    public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
    }

    public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
    }

    public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
    }

    public void onUploadTokenExpired() {
    }

    public void onUploadRetry(String code, String message) {
    }

    public void onUploadRetryResume() {
    }
}
