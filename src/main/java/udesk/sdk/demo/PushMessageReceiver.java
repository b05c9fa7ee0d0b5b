/*
 * Receives JPush notification callbacks and forwards each notification's extras to the listener
 * registered on UdeskManager, if there is one. An arrival goes to onNotificationReceive and a tap
 * goes to onNotificationClick.
 */
package udesk.sdk.demo;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {
	private static final String TAG = "PushMessageReceiver";

	@Override
	public void onNotifyMessageArrived(Context context,
			NotificationMessage message) {
		// The base receiver handles the arrival before the extras are forwarded.
		super.onNotifyMessageArrived(context, message);
		Log.d(TAG,
				"[PushMessageReceiver] onNotifyMessageArrived - "
						+ message.notificationExtras);
		// When no listener is registered, the event is only logged.
		if(UdeskManager.getInstance().getNotificationListener()!=null){
			UdeskManager.getInstance().getNotificationListener().onNotificationReceive(message.notificationExtras);
		}

	}

	@Override
	public void onNotifyMessageOpened(Context context,
			NotificationMessage message) {
		Log.d(TAG,
				"[PushMessageReceiver] onNotifyMessageOpened - "
						+ message.notificationExtras);
		if(UdeskManager.getInstance().getNotificationListener()!=null){
			UdeskManager.getInstance().getNotificationListener().onNotificationClick(message.notificationExtras);
		}
	}

}
