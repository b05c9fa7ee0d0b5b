/*
 * Describes one upload: the file path, form name and type to send, plus queue priority, caching,
 * delay, retry count, delete-after-upload and listener settings, all fixed at build time through
 * the Builder. Only status and progress change afterwards, and each change is passed to the
 * listener if one is set. Equality and hash code depend on the file path alone, so UploadManager's
 * lookup and removal treat tasks with the same path as the same task. UploadManager writes
 * instances to JSON and reads them back with Gson, which bypasses the Builder.
 */
package net.zennelia.admin.upload;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.util.concurrent.TimeUnit;

/**
 * 文件上传任务
 * <p>
 * 为防止文件上传会出现错误，在上传文件的时候采用文件绝对路径代替文件，缓存时直接缓存文件路径
 * 会根据优先级进行排列，默认不显示通知栏
 */
public class UploadTask {

    /**
     * 文件路径
     */
    private final String filePath;

    /**
     * 文件所对应上传的文件名
     */
    private final String fileUploadName;

    /**
     * 文件上传状态
     */
    private int status;

    /**
     * 上传优先级
     */
    private final int priority;

    /**
     * 是否缓存
     */
    private final boolean isCache;

    /**
     * 上传进度
     */
    private int progress;

    /**
     * 是否显示通知
     */
    private final boolean isNotification;

    /**
     * 上传延迟多久
     */
    private final long delay;

    //延迟单位
    private final TimeUnit timeUnit;

    /**
     * 上传完成是否删除本地文件
     */
    private final boolean isDeleteAfterUpload;

    /**
     * 重试次数
     */
    private final int retryTimes;

    /**
     * 文件类型
     */
    private final String fileType;

    //上传监听
    private final UploadListener uploadListener;

    //通知栏配置
    private final UploadNotificationConfig notificationConfig;

    public String getFileUploadName() {
        return fileUploadName;
    }

    /**
     * Returns the int progress widened to float; it stays 0 until setProgress is called.
     */
    public float getProgress() {
        return progress;
    }

    public boolean isNotification() {
        return isNotification;
    }

    /**
     * UploadManager holds back delivery of the upload response by this amount, in getTimeUnit
     * units.
     */
    public long getDelay() {
        return delay;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public boolean isDeleteAfterUpload() {
        return isDeleteAfterUpload;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public UploadListener getUploadListener() {
        return uploadListener;
    }

    /**
     * Only tasks returning true are written to shared preferences by UploadManager.stop().
     */
    public boolean isCache() {
        return isCache;
    }

    /**
     * Smaller values leave UploadManager's queue first.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Starts at 0; UploadManager sets 2, 4 or 5 as the upload ends.
     */
    public int getStatus() {
        return status;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * An empty type makes UploadManager reject the task with status 4 and leave it out when
     * caching.
     */
    public String getFileType() {
        return fileType;
    }

    private UploadTask(Builder builder) {
        this.filePath = builder.filePath;
        // Status and progress always start at 0, whatever the builder holds.
        this.status = 0;
        this.priority = builder.priority;
        this.isCache = builder.isCache;
        this.progress = 0;
        this.isNotification = builder.isNotification;
        this.delay = builder.delay;
        this.timeUnit = builder.timeUnit;
        this.isDeleteAfterUpload = builder.isDeleteAfterUpload;
        // A negative retry count falls back to 3, e.g. retryTime(-1) gives 3. A value of 0 is
        // kept, so UploadManager's retry predicate never passes.
        this.retryTimes = builder.retryTimes >= 0 ? builder.retryTimes : 3;
        this.fileType = builder.fileType;
        this.uploadListener = builder.uploadListener;
        this.notificationConfig = builder.notificationConfig;
        this.fileUploadName = builder.fileUploadName;
    }


    public UploadNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /**
     * Each setter returns the same builder for chaining. builder() can be called more than once,
     * each time making a new task from the current settings.
     */
    public static class Builder {
        private String filePath;
        private String fileUploadName;
        private int priority;
        private boolean isCache;
        private boolean isNotification;
        private long delay;
        private TimeUnit timeUnit;
        private boolean isDeleteAfterUpload;
        private int retryTimes;
        private String fileType;
        private UploadListener uploadListener;
        private UploadNotificationConfig notificationConfig;

        /**
         * A new builder starts with priority 2, caching on, no notification, no delay counted in
         * milliseconds, no deletion, three retries and an empty file type. Path, upload name,
         * listener and notification config start null.
         */
        private Builder() {
            this.priority = 2;
            this.isCache = true;
            this.isNotification = false;
            this.delay = 0;
            this.timeUnit = TimeUnit.MILLISECONDS;
            this.isDeleteAfterUpload = false;
            this.retryTimes = 3;
            this.fileType = "";
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder notification(boolean isNotification) {
            this.isNotification = isNotification;
            return this;
        }

        public Builder cache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        /**
         * Replaces the default millisecond unit as well as the amount.
         */
        public Builder delay(long delay, TimeUnit timeUnit) {
            this.delay = delay;
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder deleteAfterUpload(boolean isDeleteAfterUpload) {
            this.isDeleteAfterUpload = isDeleteAfterUpload;
            return this;
        }

        /**
         * Negative values are replaced with 3 when the task is built.
         */
        public Builder retryTime(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder fileType(String fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setUploadListener(UploadListener listener) {
            this.uploadListener = listener;
            return this;
        }

        public Builder setNotificationConfig(UploadNotificationConfig config) {
            this.notificationConfig = config;
            return this;
        }

        public Builder fileUploadName(String fileUploadName) {
            this.fileUploadName = fileUploadName;
            return this;
        }

        public UploadTask builder() {
            return new UploadTask(this);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        UploadTask other = (UploadTask) obj;
        return TextUtils.equals(this.getFilePath(), other.getFilePath());
    }

    /**
     * The status is stored before the listener runs, so the listener sees the new value through
     * getStatus; 0 and unknown codes notify nothing.
     */
    public void setStatus(int status) {
        this.status = status;

        if (uploadListener != null) {
            // 0 normal, 2 success, 3 canceled, 4 failed, 5 exception
            switch (status) {
                case 5:
                    uploadListener.onUploadException();
                    break;
                case 4:
                    uploadListener.onUploadFailed();
                    break;
                case 3:
                    uploadListener.onUploadCancel();
                    break;
                case 2:
                    uploadListener.onUploadSuccess();
                    break;
                case 0:
                default:
                    break;
            }
        }
    }

    /**
     * The range annotation is only a lint hint; no range check happens here, and the value is
     * stored and passed on as given.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        this.progress = progress;
        if (uploadListener != null) {
            uploadListener.onProgressChange(progress);
        }
    }

    @Override
    public String toString() {
        return "UploadTask{" +
                "filePath='" + filePath + '\'' +
                ", fileUploadName='" + fileUploadName + '\'' +
                ", status=" + status +
                ", priority=" + priority +
                ", isCache=" + isCache +
                ", progress=" + progress +
                ", isNotification=" + isNotification +
                ", delay=" + delay +
                ", timeUnit=" + timeUnit +
                ", isDeleteAfterUpload=" + isDeleteAfterUpload +
                ", retryTimes=" + retryTimes +
                ", fileType='" + fileType + '\'' +
                ", uploadListener=" + uploadListener +
                ", notificationConfig=" + notificationConfig +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes the path alone to stay consistent with equals; a null path hashes to 0.
        int result = filePath != null ? filePath.hashCode() : 0;
        return result;
    }
}
