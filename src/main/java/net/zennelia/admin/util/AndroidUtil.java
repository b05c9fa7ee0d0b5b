/*
 * Static device helpers that mostly read a system service, the display metrics, the theme or a
 * content resolver, and return a plain value. They fall back to "", false, 0 or null when a
 * service or value is missing. The only shared state is lastClickTime, which the double-click
 * guard reads and updates under the class lock. The keyboard helpers request focus before asking
 * the input method. The delayed variants post that same work on the view.
 */
package net.zennelia.admin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

import gm.android.admin.R;

/**
 * Small device helpers: sizes, keyboard, double-click guard, ids and resource uris.
 */
public class AndroidUtil {

    /**
     * The default double-click window, in milliseconds.
     */
    private static final long FAST_CLICK_INTERVAL = 500L;
    /**
     * The time of the last click that was let through, shared by both isFastDoubleClick overloads.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 2.75, 10dp gives 27.5
        // + 0.5 = 28.0, so 28 and not 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when this click comes within the interval of the last one that passed.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    /**
     * Synchronized so two clicks checked at the same moment cannot both pass. A rejected click
     * does not move lastClickTime, so the window counts from the last accepted one. With a 500 ms
     * interval, clicks at 0, 300 and 600 ms give false, true, false.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The android.resource uri of a resource of this app.
     */
    public static Uri uri(int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + R.class.getPackage().getName() + "/" + resId);
    }

    public static void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideKeyBoard, under the other spelling.
     */
    public static void hideKeyboard(View view) {
        hideKeyBoard(view);
    }

    public static void showKeyBoard(View view) {
        showKeyBoard(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyBoard(View view, int flags) {
        // Focus is requested first because the input method shows the keyboard only for the
        // focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, flags);
        }
    }

    public static void showKeyBoard(final View view, final int flags, long delay) {
        // Posting on the view runs the call on its UI thread after delay milliseconds.
        view.postDelayed(() -> showKeyBoard(view, flags), delay);
    }

    public static void showKeyBoardWidthDelay(View view) {
        showKeyBoard(view, InputMethodManager.SHOW_IMPLICIT, 200);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: "" when the system has no id.
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The name of the Wi-Fi network the device is on, without quotes ("" when unknown).
     */
    public static String getSSID(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return "";
        }
        WifiInfo info = manager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The system wraps a UTF-8 network name in double quotes, so "Office" with its quotes
        // becomes Office. Every quote is removed, including any inside the name.
        return info.getSSID().replace("\"", "");
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        int state = manager.getSimState();
        // Any other state, such as not ready or PIN required, counts as a card being present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * The file behind a content or file uri, or null when it has no path.
     */
    public static File getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Try-with-resources closes the cursor, and it skips the close when the query returns
            // null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // The index is -1 when the provider has no such column.
                    if (index > -1 && cursor.getString(index) != null) {
                        return new File(cursor.getString(index));
                    }
                }
            }
        }
        return null;
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compressing, once the stream holds the bytes; the caller must
            // not draw the bitmap afterwards.
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as FF. The
                // result is 32 upper-case hex digits.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when an su binary is on one of the usual paths.
     */
    public static boolean isRoot() {
        // Only the presence of a file on these paths is checked.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dimension value of a theme attribute (such as actionBarSize) in pixels, 0 when unset.
     */
    public static float getAttrValues(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final value. complexToDimension then
        // converts its unit, so 56dip at density 3 gives 168.0.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return TypedValue.complexToDimension(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static String arrayToString(Collection<?> values, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            // The separator goes only between values: [a, b, c] with "," gives "a,b,c", and an
            // empty collection gives "".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * Sets the font scale of the activity's resources (the preview of the font setting).
     */
    @SuppressWarnings("deprecation")
    public static void applyFontScale(Activity activity, float fontScale) {
        Configuration configuration = activity.getResources().getConfiguration();
        // This changes the configuration held by this activity's resources, so only text sized
        // from them afterwards uses the new scale.
        configuration.fontScale = fontScale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
