package com.solriro.common.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the queue of {@link UploadManager}: each start begins uploading, and when the manager stops
 * it the waiting tasks are saved for the next time.
 */
public class UploadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UploadManager.getInstance().startUpload();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        UploadManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
