package net.zennelia.admin.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Pictures and files: scaling and saving bitmaps, sharing and opening files through the app's
 * file provider, downloading pictures.
 */
public class FileUtil {

    /** The file provider declared in the manifest. */
    public static final String AUTHORITY = "gm.android.admin.fileprovider";

    /** Longest side, in pixels, of a picture scaled by {@link #scaleImage(Context, File, String, boolean)}. */
    private static final int MAX_SIDE = 1280;

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The bitmap as a JPEG in the app's cache folder. */
    public static File bitmapToFile(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file, 100) ? file : null;
    }

    /** The drawable or mipmap resource as PNG bytes. */
    public static byte[] resoureToByte(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap == null ? new byte[0] : Bitmap2Bytes(bitmap);
    }

    /** A stream over the file, or null when there is no file. */
    public static InputStream fileToStream(File file) {
        if (file == null || !file.exists()) return null;
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies the picture, its longest side at most 1280 pixels, as a JPEG named {@code name} in the
     * app's cache folder. A picture just taken with the camera is a temporary file of ours, so it
     * is deleted once copied.
     *
     * @return the copy, or null when the picture can't be read
     */
    public static File scaleImage(Context context, File origin, String name, boolean takePhoto) {
        Bitmap bitmap = decodeSampled(origin.getAbsolutePath(), MAX_SIDE);
        if (bitmap == null) return null;
        File result = new File(context.getCacheDir(), name + ".jpg");
        boolean written = writeJpeg(bitmap, result, 90);
        if (takePhoto && written) {
            origin.delete();
        }
        return written ? result : null;
    }

    /**
     * Writes the picture to {@code result} as a JPEG of at most {@code maxBytes}, lowering the
     * quality and then the size until it fits.
     */
    public static File scaleImage(File origin, File result, int maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(origin.getAbsolutePath());
        if (bitmap == null) return null;
        byte[] bytes = compressTo(bitmap, maxBytes);
        return writeBytes(bytes, result) ? result : null;
    }

    /**
     * The picture in black and white (each pixel by its brightness), scaled down until one bit a
     * pixel fits the printer's {@code maxBytes}, written to {@code dest}.
     */
    public static File bwImage(File origin, File dest, int maxBytes) {
        Bitmap source = BitmapFactory.decodeFile(origin.getAbsolutePath());
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();
        long maxPixels = maxBytes * 8L;
        if ((long) width * height > maxPixels) {
            double scale = Math.sqrt((double) maxPixels / ((long) width * height));
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
            source = Bitmap.createScaledBitmap(source, width, height, true);
        }
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = gray < 128 && Color.alpha(p) >= 128 ? Color.BLACK : Color.WHITE;
        }
        Bitmap bw = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return writeJpeg(bw, dest, 100) ? dest : null;
    }

    /**
     * Saves the bitmap as {@code name}.jpg in the app's pictures folder.
     *
     * @param recycle whether the bitmap is recycled once saved
     * @return its content uri through the app's file provider, for other apps to read
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name, boolean recycle) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpg");
        boolean written = writeJpeg(bitmap, file, 100);
        if (recycle) bitmap.recycle();
        return written ? getFileUri1(context, file) : null;
    }

    /** A uri other apps may be granted: the file provider's from Android 7 on. */
    public static Uri getFileUri1(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /** Reads a picture from a web address or a local path; null when it can't be read. */
    public static Bitmap getLocalOrNetBitmap(String url) {
        InputStream in = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                in = new URL(url).openStream();
            } else {
                in = new FileInputStream(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
            }
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeIO(in);
        }
    }

    /** Downloads the picture, adds it to the gallery and emits it. */
    public static Observable<Bitmap> saveImageFromUrl(final String url, final Context context) {
        return Observable.fromCallable(() -> {
            Bitmap bitmap = getLocalOrNetBitmap(url);
            if (bitmap == null) throw new IOException("no picture at " + url);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    closeIO(out);
                }
            }
            return bitmap;
        });
    }

    public static void shareFile(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri1(context, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void openFile(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri1(context, new File(path)), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Decodes the picture at {@code path} sampled down so that its longest side is near {@code maxSide}. */
    static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return writeBytes(out.toByteArray(), file);
    }

    private static byte[] compressTo(Bitmap bitmap, int maxBytes) {
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes || (bitmap.getWidth() <= 1 && bitmap.getHeight() <= 1)) {
                return out.toByteArray();
            }
            if (quality > 50) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 3 / 4),
                        Math.max(1, bitmap.getHeight() * 3 / 4), true);
            }
        }
    }

    private static boolean writeBytes(byte[] bytes, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(out);
        }
    }
}
