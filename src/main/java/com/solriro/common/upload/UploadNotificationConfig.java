package com.solriro.common.upload;

/**
 * The notification an upload task may show while it runs. No setting is read yet: a task only
 * carries it.
 */
public class UploadNotificationConfig {
}
