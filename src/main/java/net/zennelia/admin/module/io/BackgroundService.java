/*
 * Runs two kinds of background work, chosen by the action of the start intent: downloading and
 * installing an app package, and uploading an image as a multipart form. For "app.version",
 * onStartCommand checks install permission, then either reopens an installer intent left by an
 * earlier task or runs notifyStart and a new UpdateTask. UpdateTask writes the download to a file,
 * reports progress to the foreground notification, then launches the installer. The task field is
 * shared between calls: its intent and inProgress flag decide whether a new download starts.
 * writePathToDisk copies a response body into a private file and returns its path.
 */
package net.zennelia.admin.module.io;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.wansir.lib.logger.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 背景处理服务
 */
public class BackgroundService extends Service {
    /**
     * Most recent download task; onStartCommand reads its intent and inProgress fields to decide
     * between reopening the installer, ignoring the request, or downloading again.
     */
    private UpdateTask task;
    /**
     * Set by notifyStart, which runs before each UpdateTask is created, so the task's progress and
     * completion callbacks can use it.
     */
    private NotificationManager nm;
    private NotificationCompat.Builder builder;
    private Notification.Builder builderV26;
    /**
     * Id of the foreground notification on Android 8 and above; older versions post under id 1
     * instead.
     */
    public static int notificationId = 0x1234;
    public static String channelId = "zennelia";
    /**
     * Resolved once, when the class is loaded.
     */
    public static String channelName = ConstantKeyManager.INSTANCE.getKeyText(R.string.channelName);

    public BackgroundService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by startService with an action.
        throw new UnsupportedOperationException();
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without an action does nothing, and the service is not restarted if killed.
        if (intent.getAction() == null) {
            return START_NOT_STICKY;
        }
        switch (intent.getAction()) {
            case "app.version":
                // If permission is missing, the check has already opened the settings screen, so
                // the service stops and the request must be sent again after permission is
                // granted.
                if (!checkAfterAndroid8hasInstallPermission()) {
                    stopSelf();
                    break;
                }
                // A task that already built its installer intent reopens the installer instead of
                // downloading again.
                if (null != task && null != task.intent) {
                    startActivity(task.intent);
                    break;
                }
                // A download that is still running makes repeated requests no-ops.
                if (null != task && task.inProgress) {
                    return START_NOT_STICKY;
                }

                // Must run before the task starts, because the task's callbacks use nm and the
                // builder created here.
                notifyStart();

                String url = intent.getStringExtra("url");
                task = new UpdateTask(this);
                task.execute(url);
                Toast.makeText(getApplicationContext(), R.string.downloading_installing_later, Toast.LENGTH_SHORT).show();
                break;
            case "image.upload":
                upload(intent.getStringExtra("file.path"), intent.getStringExtra("file.for"));
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * Returns true below Android 8. From Android 8 it asks the package manager, and on refusal it
     * also opens the settings page.
     */
    private boolean checkAfterAndroid8hasInstallPermission() {
        boolean permissionChecked = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.e("installApp: %s", "8.0");

            permissionChecked = getApplicationContext().getPackageManager().canRequestPackageInstalls();
            if (!permissionChecked) {
                startInstallPermissionSettingActivity(getApplicationContext());
            }
        }

        return permissionChecked;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        Logger.e("installApp: %s", "startInstallPermissionSettingActivity");

        // The package: URI opens the settings screen directly on this app's entry.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Required because the activity is started from a service context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return;
    }

    /**
     * Downloads the first URL passed to execute into a fixed apk file on a background thread,
     * then, on the main thread, updates the notification and launches the installer.
     */
    class UpdateTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * App-specific external Downloads folder, or a private app directory when that is
         * unavailable.
         */
        File path;
        File apk;
        /**
         * Last percentage received, so the notification is refreshed only when the value rises.
         */
        int currentSize = 0;
        /**
         * Progress value used on Android 8 and above; it advances one step for each rise in
         * percentage.
         */
        int localProgress = 0;

        HttpURLConnection connection;
        DataInputStream inputStream;
        FileOutputStream fileOutputStream;
        /**
         * Set true once connected and false in onPostExecute; it stays false if the URL or folder
         * is null, because the method returns before reaching it.
         */
        boolean inProgress;

        UpdateTask(Context context) {
            path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (null == path) {
                path = context.getDir(Environment.DIRECTORY_DOWNLOADS, MODE_PRIVATE);
            }
        }

        @Override
        protected Boolean doInBackground(String... url) {
            if (null == path || null == url[0]) return false;
            try {
                currentSize = 0;
                localProgress = 0;
                connection = (HttpURLConnection) new URL(url[0]).openConnection();
                connection.setConnectTimeout(15 * 1000);
                connection.setRequestMethod("GET");
                connection.connect();
                inProgress = true;
                // Any status other than 200, including redirects, ends the task with false.
                if (connection.getResponseCode() != 200) {
                    Logger.i("ResponseCode" + connection.getResponseCode());
                    return false;
                }
                inputStream = new DataInputStream(connection.getInputStream());
                // Used below to turn bytes into a percentage; for example, 524288 bytes read of
                // 2097152 gives 100 * 524288 / 2097152 = 25.
                int fileLength = connection.getContentLength();
                int bufSize = 1024 * 1024;
                apk = new File(path, "zennelia.apk");
                // Opening with false overwrites an apk left by an earlier download instead of
                // appending to it.
                fileOutputStream = new FileOutputStream(apk, false);
                // A double, so 100 * total / fileLength is divided in floating point before the
                // cast truncates it.
                double total = 0;
                byte[] buffer = new byte[bufSize];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    total += len;
                    // Called after every read, so the same percentage can arrive many times;
                    // onProgressUpdate filters the repeats.
                    publishProgress((int) (100 * total / fileLength));
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on success and failure alike, flushing what was written and closing the
                // network stream.
                try {
                    if (fileOutputStream != null) fileOutputStream.flush();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Only a rise over the previous value posts a notification, so there is at most one
            // update per percent.
            if (values[0] > currentSize) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    nm.notify(notificationId, builderV26.setTicker(null).setProgress(100, ++localProgress, false).build());
                else
                    nm.notify(1, builder.setTicker(null).setProgress(100, values[0], false).build());
            }
            // Recorded even when no notification was posted.
            currentSize = values[0];
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Cleared before the result is handled, so a later request can start a new download.
            inProgress = false;
            if (aBoolean) {
                // The apk file is posted on the RxBus under EVENT_INSTALL_APP before the installer
                // is launched.
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_INSTALL_APP, apk));
                installApp();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.update_failed_try_latter), Toast.LENGTH_SHORT).show();
            }
            // On Android 8 and above, deleting the channel also removes its notification; older
            // versions repost it. stopForeground(false) then leaves any remaining notification in
            // place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                nm.deleteNotificationChannel(channelId);
            else nm.notify(1, builder.build());
            stopForeground(false);
        }

        /**
         * Set whenever installApp runs, even on its early return, so onStartCommand can reopen the
         * installer without downloading again; it stays null after a failed download.
         */
        private Intent intent;

        private void installApp() {
            intent = new Intent(Intent.ACTION_VIEW);
            Context context = getApplicationContext();


            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);


            // From Android 7, a file URI cannot be handed to another app, so the apk is exposed
            // through a FileProvider content URI with read permission granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.e("installApp: %s", "7.0");
                Uri uriForFile = FileProvider.getUriForFile(context, "gm.android.admin.fileProvider", apk);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Logger.e("installApp: %s", "8.0");

                    boolean permissionChecked = context.getPackageManager().canRequestPackageInstalls();
                    if (!permissionChecked) {
                        startInstallPermissionSettingActivity(context);
                        return;
                    }
                }

            } else {
                // Below Android 7, a plain file URI is enough.
                intent.setDataAndType(Uri.fromFile(new File(apk.getPath())), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

    /**
     * Creates the manager, posts the progress notification and makes the service foreground. On
     * Android 8 and above, it first registers a channel with lights, badge and vibration turned
     * off.
     */
    private void notifyStart() {
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            nm.createNotificationChannel(channel);
            builderV26 = new Notification.Builder(getApplicationContext(), channelId);
            // setOnlyAlertOnce keeps the many later progress updates from alerting again.
            builderV26.setContentTitle(getString(R.string.Updating))
                    .setContentText(getString(R.string.loading))
                    .setTicker(getString(R.string.start_loading))
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setOnlyAlertOnce(true)
                    .setProgress(100, 0, false);
            Notification noti = builderV26.build();
            nm.notify(notificationId, noti);
            startForeground(notificationId, noti);
        } else {
            builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(getString(R.string.Updating))
                    .setContentText(getString(R.string.loading))
                    .setTicker(getString(R.string.start_loading)).setLargeIcon(
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_notification))
                    .setSmallIcon(R.mipmap.ic_notification);
            // Uses id 1, the same id that onProgressUpdate and onPostExecute post to on these
            // versions.
            startForeground(1, builder.build());
        }
    }

    /**
     * 将文件转换流写入磁盘
     *
     * @param body 文件响应流
     */
    private String writePathToDisk(ResponseBody body) {
        // Fixed name in internal storage; an earlier copy is deleted first.
        File file = new File(getFilesDir(), "zennelia.patch");
        if (file.exists()) {
            boolean delete = file.delete();
            Logger.i("old patch file has been delete %s", delete);
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // The outer try catches errors thrown while closing the streams in the inner finally
        // block.
        try {
            try {
                byte[] fileReader = new byte[1024];
                int read;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                // The path is returned only after the whole body has been copied and flushed; any
                // read or write error falls through to null.
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void upload(String path, String fileFor) {
        // If either extra is null or empty, the call only logs and sends no request.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileFor)) {
            Logger.e("file upload should not be null");
            return;
        }


        List<MultipartBody.Part> parts = new ArrayList<>();

        // "user" selects the user key; any other value selects the account key.
        MultipartBody.Part key = fileFor.equals("user") ?
                MultipartBody.Part.createFormData("key", DataManager.getInstance().getUserKey()) :
                MultipartBody.Part.createFormData("key", DataManager.getInstance().getAccountKey());
        MultipartBody.Part apiFor = MultipartBody.Part.createFormData("for", fileFor);

        File imageFile = new File(path);

        // The file is always sent as image/jpeg, whatever its extension.
        MultipartBody.Part uri = MultipartBody.Part.createFormData("file", imageFile.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), imageFile));
        // Milliseconds since the epoch, taken when the parts are built.
        MultipartBody.Part api_time = MultipartBody.Part.createFormData("api_time", String.valueOf(System.currentTimeMillis()));
        MultipartBody.Part api_version = MultipartBody.Part.createFormData("api_version", "1.0");
        parts.add(key);
        parts.add(apiFor);
        parts.add(uri);
        parts.add(api_time);
        parts.add(api_version);


        // Runs on the IO scheduler and resubscribes up to three times after an error; the response
        // is ignored.
        Zennelia.getInstance().attachment()
                .upload(parts)
                .subscribeOn(RxUtils.io())
                .retry(3)
                .subscribe(new BaseRequestCallback<Response>() {
                    @Override
                    public void onResponse(@Nullable Response response) {
                    }
                });

    }


    /**
     * Sends an "image.upload" intent to this service, which then runs the private upload with the
     * same path and purpose.
     */
    public static void upload(Context context, File path, String fileFor) {
        Intent intent = new Intent(context, BackgroundService.class);
        intent.setAction("image.upload");
        intent.putExtra("file.path", path.getAbsolutePath());
        intent.putExtra("file.for", fileFor);
        context.startService(intent);
    }

}
