/*
 * Hosts the upload loop: each start command stores the "from" extra and calls
 * UploadManager.startUpload, and the manager stops the service when its queue is empty. On
 * destroy, the service saves the remaining cacheable tasks through stop(). If the latest start
 * came from From.ATTACHMENT, it also posts an upload-finished event.
 */
package net.zennelia.admin.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import net.zennelia.admin.constant.From;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;

public class UploadService extends Service {

    int from;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Overwritten on each start, so only the latest value counts in onDestroy.
        from = intent != null ? intent.getIntExtra("from", 0) : 0;
        UploadManager.getInstance().startUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        UploadManager.getInstance().stop();
        super.onDestroy();
        if(from==From.ATTACHMENT){
            // notify that the uploaded files have changed
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_UPLOAD_FINISH));
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
