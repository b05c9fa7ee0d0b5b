/*
 * Handles push-library broadcasts and acts only when the user opens a notification. It then checks
 * which activity is on top of the foreground task. If MainActivity is on top, it posts a
 * stock-warning event on RxBus. Otherwise it launches the stock-warning screen through an implicit
 * action and posts the same event as sticky, so the screen can still receive it after it
 * subscribes.
 */
package net.zennelia.admin.module.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wansir.lib.logger.Logger;

import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("JPushReceiver","onReceive");
        // The key comes from SDKHelper, and getInt returns 0 when the extras lack that key.
        Logger.e("JpushReceiver  notifactionId:"+intent.getExtras().getInt(SDKHelper.INSTANCE.getJPushNotificationId()));

        if (intent.getAction() != null) {
            if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
                ActivityManager activitys = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) is called again at each use, and each call returns at most
                // the single foreground task.
                if (activitys.getRunningTasks(1) != null){
                    //判断栈顶是否为 MainActivity
                    if (!activitys.getRunningTasks(1).isEmpty() && activitys.getRunningTasks(1).get(0).topActivity.getShortClassName().equals(".module.main.MainActivity")){
                        // A plain post reaches only subscribers registered at the moment of
                        // posting, so this branch relies on the open MainActivity listening.
                        RxBus.getDefault().post(new BaseEvent<Integer>(Event.EVENT_STOCK_WARNING_PUSH));
                    }else {
                        //打开库存不足警示页面
                        Intent intent1 = new Intent();
                        intent1.setAction("net.zennelia.action.stock.warning");
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an
                        // Activity, and CLEAR_TOP reuses an existing instance by finishing the
                        // activities above it.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        //发送sticky事件
                        RxBus.getDefault().postSticky( new BaseEventSticky<Integer>(Event.EVENT_STOCK_WARNING_PUSH));
                    }
                }
            }
        }
    }

}
