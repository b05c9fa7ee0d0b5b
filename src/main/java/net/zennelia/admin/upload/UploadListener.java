package net.zennelia.admin.upload;

/**
 * Told by an UploadTask of its progress (0 to 100) and of how it ended.
 */
public interface UploadListener {

    void onProgressChange(int progress);

    void onUploadSuccess();

    void onUploadFailed();

    void onUploadCancel();

    void onUploadException();
}
