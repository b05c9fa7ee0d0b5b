/*
 * Downloads an image from a URL on a background thread, decodes it into a Bitmap and inserts it
 * into the device's MediaStore image collection under a random UUID name. The result is reported
 * on the main thread through OnImgDownloadAndUpdate. donwloadImg stores the context, URL and
 * listener in fields and starts a thread running saveFileRunnable, which calls getImageStream and
 * then saveFile. Those fields are shared with the runnable, so a second call before the first
 * finishes overwrites them. Exceptions raised in the runnable become onFailed, while saveFile
 * posts onSuccess.
 */
package net.zennelia.admin.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class ImgDonwloads {

    /**
     * May be null, in which case neither onSuccess nor onFailed has anyone to reach.
     */
    private OnImgDownloadAndUpdate onImgDownloadAndUpdate;

    private Context context;
    private String mFileName="";
    private Bitmap mBitmap;
    private String filePath;

    private String mSaveMessage;
    private final String TAG = "ImageActivity";


    public interface OnImgDownloadAndUpdate {
        public void onSuccess();

        public void onFailed();
    }

    /**
     * Returns as soon as the thread starts; the outcome arrives later through the listener on the
     * main looper.
     */
    public void donwloadImg(Context mContext, String imgUrl, OnImgDownloadAndUpdate onImgDownloadAndUpdate) {
        this.onImgDownloadAndUpdate = onImgDownloadAndUpdate;

        this.context = mContext;
        filePath = imgUrl;

        Thread saveFileThread = new Thread(saveFileRunnable);
        saveFileThread.start();
    }


    private Runnable saveFileRunnable = new Runnable() {

        @Override
        public void run() {
            try {

                // getImageStream returns null for any status other than 200, and a null stream
                // gives a null bitmap, so such a response ends in the IOException below.
                mBitmap = BitmapFactory.decodeStream(getImageStream(filePath));
                if (mBitmap == null) {
                    throw new IOException("Image could not be downloaded");
                }

                // saveFile ignores this name and builds its own from a fresh UUID.
                saveFile(mBitmap, mFileName);

            } catch (Exception e) {
                e.printStackTrace();

                // Posting to the main looper makes onFailed run on the UI thread even though the
                // failure happened on the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(null != onImgDownloadAndUpdate) {
                            onImgDownloadAndUpdate.onFailed();
                        }
                    }
                });
            }
        }
    };


    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 5 * 1000 is a 5000 ms limit on connecting; no read timeout is set.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Only exactly 200 is accepted, so for example 206 or 304 returns null.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * 把bitmap保存到手机里，以uuid为名称
     */
    public void saveFile(final Bitmap bm, String fileName) throws IOException {
        // A random UUID plus ".jpg" gives each saved image its own title, so repeated downloads of
        // one URL do not share a name.
        String saveImgName = UUID.randomUUID().toString()+".jpg";

        try {
            // insertImage returns the new item's URI as a string, or null when the insert fails,
            // which is turned into an IOException.
            String itemUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, saveImgName,"");
            if (itemUri == null) {
                throw new IOException("Image could not be inserted");
            }
            // 通知媒体库扫描新图片
            Intent queryGoods = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + itemUri));
            context.sendBroadcast(queryGoods);
        }catch (Exception e){
            // Wrapping every failure as IOException sends it to the runnable's catch, so onFailed
            // fires and the success post below is never reached.
            throw new IOException(e);
        }

        // Posted after the try block, so onSuccess fires only when the insert and the scan
        // broadcast complete.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(null != onImgDownloadAndUpdate) {
                    onImgDownloadAndUpdate.onSuccess();
                }
            }
        });
    }

}
