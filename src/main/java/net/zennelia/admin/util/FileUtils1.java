package net.zennelia.admin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Paths and pictures behind the uris that the picture picker and the camera hand back.
 */
public class FileUtils1 {

    /** Longest side, in pixels, of a picture read by {@link #getBitmapFormUri}. */
    private static final int MAX_SIDE = 1280;

    /** The file path behind a file or media uri, or null when it has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        File file = AndroidUtil.getRealFilePath(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * The file of a picture taken through the picker's camera: its file-provider uri names the
     * file, which lies in the app's pictures folder.
     */
    public static String getMatisseCaptureFilePath(Context context, Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null) return null;
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment()).getAbsolutePath();
    }

    /** Saves the bitmap as a JPEG in the app's pictures folder and gives its file uri. */
    public static Uri saveBitmap2File(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        return FileUtil.writeJpeg(bitmap, file, 100) ? Uri.fromFile(file) : null;
    }

    /** Reads the picture behind the uri, sampled down so that its longest side is near 1280 pixels. */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            FileUtil.closeIO(in);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            FileUtil.closeIO(in);
        }
    }
}
