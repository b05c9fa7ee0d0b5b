/*
 * Shows toasts through one shared static Toast, so a new message replaces the one on screen
 * instead of queuing behind it. showShort and showLong create that Toast on first use with the
 * duration of whichever runs first, and afterwards only change its text; the resource variants
 * resolve the string and delegate. The delayed showShort cancels the shared Toast after a given
 * time and uses the cancel flag to skip a repeated cancel. The 3000 ms helper shows its message
 * twice in a row.
 */
package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    /**
     * Created by the first show call and then reused, so it keeps the duration chosen then: if
     * showShort runs first, showLong also displays for the short length.
     */
    private static Toast toast;
    /**
     * Set once a delayed cancel has run, so the next delayed call does not cancel the already
     * cancelled toast again.
     */
    private static boolean cancel;

    /**
     * @param context 使用application的context
     * @param charSeq 弹出的word
     */
    public static void showShort(Context context, CharSequence charSeq) {
        if (context != null) {
            // The application context keeps the static Toast from holding on to an activity.
            context = context.getApplicationContext();
        }
        if (toast == null) {
            toast = Toast.makeText(context, charSeq, Toast.LENGTH_SHORT);
        } else {
            toast.setText(charSeq);
        }
        toast.show();
    }

    /**
     * @param context   使用application的context
     * @param resTextId R.string 对应的id
     */
    public static void showShort(Context context, int resTextId) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        showShort(context, context.getResources().getString(resTextId));
    }

    /**
     * @param context 使用application的context
     * @param charSeq 弹出的key word
     */
    public static void showLong(Context context, CharSequence charSeq) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (toast == null) {
            toast = Toast.makeText(context, charSeq, Toast.LENGTH_LONG);
        } else {
            toast.setText(charSeq);
        }
        toast.show();
    }


    /**
     * @param context   使用application的context
     * @param resTextId R.string 对应的id
     */
    public static void showLong(Context context, @StringRes int resTextId) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        showLong(context, context.getResources().getString(resTextId));
    }

    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToastSeven(Context context, CharSequence msg) {
        // Shows a fresh Toast rather than the shared one, then posts a second identical long toast
        // 3000 ms later on the main thread, so the message stays visible longer.
        final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }, 3000);
    }

    public static void showShort(final Context context, String msg, int delayMillis) {
        if (!cancel) {
            if (toast != null) {
                toast.cancel();
            }
        }
        showLong(context, msg);
        cancel = false;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, usually the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
                cancel = true;
            }
        }, delayMillis);
    }
}
