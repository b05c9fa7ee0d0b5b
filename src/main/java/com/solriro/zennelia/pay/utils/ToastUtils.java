/*
 * Shows toasts through one shared static Toast, so a new message replaces the current text instead
 * of queuing another toast. It is built from the application context, so the static field holds no
 * activity. Whichever method creates the toast first fixes its duration: after showShort, showLong
 * only changes the text.
 */
package com.solriro.zennelia.pay.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {
    private static Toast toast;
    public static void showShort(Context context, CharSequence text) {
        Context applicationContext = null;

        if (context!=null){
            applicationContext = context.getApplicationContext();
        }

        if (toast == null) {
            toast = Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT);
        }else {
            toast.setText(text);
        }

        toast.show();
    }

    /**
     * context must be non-null here, since its resources are read directly; the text is resolved
     * before delegating.
     */
    public static void showShort(Context context, @StringRes int resId) {
        Context applicationContext = null;

        if (context!=null){
            applicationContext = context.getApplicationContext();
        }

        showShort(applicationContext, context.getResources().getString(resId));
    }

    public static void showLong(Context context, CharSequence text) {
        Context applicationContext = null;

        if (context!=null){
            applicationContext = context.getApplicationContext();
        }

        if (toast == null) {
            toast = Toast.makeText(applicationContext, text, Toast.LENGTH_LONG);
        }else {
            toast.setText(text);
        }

        toast.show();
    }

    public static void showLong(Context context, @StringRes int resId) {
        Context applicationContext = null;

        if (context!=null){
            applicationContext = context.getApplicationContext();
        }
        showLong(applicationContext, context.getResources().getString(resId));
    }

    /**
     * Cancels the shared toast if one was ever created; it stays cached for the next show call.
     */
    public static void hideToast(){
        if (toast!=null){
            toast.cancel();
        }
    }
}
