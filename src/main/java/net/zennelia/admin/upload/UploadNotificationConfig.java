package net.zennelia.admin.upload;

/**
 * How an UploadTask shows itself in the notification area; a task built without one shows none.
 */
public class UploadNotificationConfig {
}
