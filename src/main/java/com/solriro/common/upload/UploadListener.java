package com.solriro.common.upload;

/**
 * Told how an upload task goes: its progress (0 to 100) and how it ended.
 */
public interface UploadListener {
    void onProgressChange(int progress);

    void onUploadSuccess();

    void onUploadCancel();

    void onUploadFailed();

    void onUploadException();
}
