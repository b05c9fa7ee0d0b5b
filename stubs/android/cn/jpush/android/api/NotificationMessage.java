/* Stand-in for JPush (cn.jpush.android), which no registry serves: no push service is reached. */
package cn.jpush.android.api;

/** A notification that arrived, with the extras (JSON) its sender added. */
public class NotificationMessage {
    public String notificationExtras;

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }
}
