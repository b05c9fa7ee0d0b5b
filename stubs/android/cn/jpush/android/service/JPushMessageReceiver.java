/* Stand-in for JPush (cn.jpush.android), which no registry serves: no push service is reached. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Receives the push service's broadcasts and hands each notification on: one that arrived
 * ("cn.jpush.android.intent.NOTIFICATION_RECEIVED") or that the user opened
 * ("cn.jpush.android.intent.NOTIFICATION_OPENED"), with its extras in "cn.jpush.android.EXTRA";
 * none while the push is stopped (JPushInterface.stopPush).
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.isPushStopped(context)) {
            return;
        }
        NotificationMessage message = new NotificationMessage(intent.getStringExtra(EXTRA));
        if (NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            onNotifyMessageArrived(context, message);
        } else if (NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
