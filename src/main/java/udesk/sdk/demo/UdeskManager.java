package udesk.sdk.demo;

import android.content.Context;

/**
 * The demo's hold of the customer-service set-up: the app context and who hears the push
 * notifications (PushMessageReceiver hands them on).
 */
public class UdeskManager {
    private static final UdeskManager INSTANCE = new UdeskManager();
    private static Context context;
    private NotificationListener notificationListener;

    public static UdeskManager getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    /** Hears a notification's extras (JSON) when it arrives and when the user opens it. */
    public interface NotificationListener {
        void onNotificationReceive(String extras);

        void onNotificationClick(String extras);
    }
}
