package com.solriro.common.upload;

import java.io.File;

import io.reactivex.Observable;

/**
 * Sends one (compressed) file of a task to the server; the app hands its own to
 * {@link UploadManager#init}.
 */
public interface Uploader {
    Observable<UploadImageResponse> doUpload(File file, UploadTask task);
}
