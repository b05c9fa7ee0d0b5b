/*
 * Describes one upload: the local path, file type, upload name, priority, retry count, result
 * delay and flags, all fixed through the nested Builder, plus a status and progress that change
 * during the upload and are passed on to an optional UploadListener. Equality and hash code use
 * only filePath, so the manager's lookup and removal treat any two tasks with the same path as the
 * same task.
 */
package com.solriro.common.upload;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.util.concurrent.TimeUnit;

public class UploadTask {

  private final String md5Name;
  private final String filePath;
  /**
   * Starts at 0 and changes only through setStatus, where 2 means success, 3 cancel, 4 failure and
   * 5 exception.
   */
  private int status;
  private final int priority;
  private final boolean isCache;
  private int progress;
  private final boolean isNotification;
  private final long delay;
  private final TimeUnit timeUnit;
  private final boolean isDeleteAfterUpload;
  private final int retryTimes;
  private final String fileType;
  private final UploadListener uploadListener;
  private final UploadNotificationConfig notificationConfig;
  private final String fileUploadName;

  private UploadTask(Builder builder) {
    md5Name = builder.md5Name;
    filePath = builder.filePath;
    status = 0;
    priority = builder.priority;
    isCache = builder.isCache;
    progress = 0;
    isNotification = builder.isNotification;
    delay = builder.delay;
    timeUnit = builder.timeUnit;
    isDeleteAfterUpload = builder.isDeleteAfterUpload;
    // A negative retry count falls back to 3; zero is kept, so the manager's retry test fails on
    // the first IOException because 1 < 0 is false.
    retryTimes = builder.retryTimes >= 0 ? builder.retryTimes : 3;
    fileType = builder.fileType;
    uploadListener = builder.uploadListener;
    notificationConfig = builder.notificationConfig;
    fileUploadName = builder.fileUploadName;
  }

  public String getFileUploadName() {
    return fileUploadName;
  }

  /**
   * Stored as an int from 0 to 100 and widened to float here.
   */
  public float getProgress() {
    return progress;
  }

  public boolean isNotification() {
    return isNotification;
  }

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

  public boolean isCache() {
    return isCache;
  }

  public int getPriority() {
    return priority;
  }

  public int getStatus() {
    return status;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getFileType() {
    return fileType;
  }

  public String getMd5Name() {
    return md5Name;
  }

  public UploadNotificationConfig getNotificationConfig() {
    return notificationConfig;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Compares file paths only, so tasks that differ in type, name or priority are still equal,
    // and two tasks with null paths are equal too.
    UploadTask uploadTask = (UploadTask) obj;
    return TextUtils.equals(getFilePath(), uploadTask.getFilePath());
  }

  @Override
  public int hashCode() {
    // Hashes the same field that equals compares, with 0 for a null path, so the two stay
    // consistent.
    int result = filePath != null ? filePath.hashCode() : 0;
    return result;
  }

  /**
   * 设置状态并通知监听者：2 成功，3 取消，4 失败，5 异常
   */
  public void setStatus(int status) {
    this.status = status;
    // Without a listener the status is only stored; codes outside 2 to 5, such as the initial 0,
    // notify nobody.
    if (uploadListener == null) {
      return;
    }
    switch (status) {
      case 2:
        uploadListener.onUploadSuccess();
        break;
      case 3:
        uploadListener.onUploadCancel();
        break;
      case 4:
        uploadListener.onUploadFailed();
        break;
      case 5:
        uploadListener.onUploadException();
        break;
    }
  }

  /**
   * IntRange is only a lint check; values outside 0 to 100 are stored and passed to the listener
   * as given.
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

  public static class Builder {

    private String md5Name;
    private String filePath;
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
    private String fileUploadName;

    private Builder() {
      // Priority 2 places the task between smaller and larger numbers in the manager's queue, and
      // caching on lets stop save it. An empty fileType, like a filePath left null, makes
      // doUploadFile reject the task with status 4 unless it is set.
      priority = 2;
      isCache = true;
      isNotification = false;
      delay = 0;
      timeUnit = TimeUnit.MILLISECONDS;
      isDeleteAfterUpload = false;
      retryTimes = 3;
      fileType = "";
    }

    public Builder md5Name(String md5Name) {
      this.md5Name = md5Name;
      return this;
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

    public Builder delay(long delay, TimeUnit timeUnit) {
      this.delay = delay;
      this.timeUnit = timeUnit;
      return this;
    }

    public Builder deleteAfterUpload(boolean isDeleteAfterUpload) {
      this.isDeleteAfterUpload = isDeleteAfterUpload;
      return this;
    }

    public Builder retryTime(int retryTimes) {
      this.retryTimes = retryTimes;
      return this;
    }

    public Builder fileType(String fileType) {
      this.fileType = fileType;
      return this;
    }

    public Builder setUploadListener(UploadListener uploadListener) {
      this.uploadListener = uploadListener;
      return this;
    }

    public Builder setNotificationConfig(UploadNotificationConfig notificationConfig) {
      this.notificationConfig = notificationConfig;
      return this;
    }

    public Builder fileUploadName(String fileUploadName) {
      this.fileUploadName = fileUploadName;
      return this;
    }

    /**
     * Each call creates a new task from the builder's current fields, so one builder can produce
     * several tasks.
     */
    public UploadTask builder() {
      return new UploadTask(this);
    }
  }
}
