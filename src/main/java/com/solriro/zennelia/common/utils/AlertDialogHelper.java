package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solriro.zennelia.R;

/**
 * AlertDialog工具类
 */
public class AlertDialogHelper {

    /**
     * 默认样式对话框（无标题）
     *
     * @param context    上下文
     * @param message    显示的消息
     * @param posListener 确定按钮点击事件
     */
    public static AlertDialog showDefaultAlertDialog(Context context,
                                                     String message,
                                                     DialogInterface.OnClickListener posListener) {
        // Delegates to the titled overload, so the dialog gets the stock Cancel and confirm
        // buttons.
        return showDefaultAlertDialog(context, "", message, posListener);
    }


    /**
     * 默认样式对话框（带标题）
     *
     * @param context    上下文
     * @param title      标题文字
     * @param message    显示的消息
     * @param posListener 确定按钮点击事件
     */
    public static AlertDialog showDefaultAlertDialog(Context context,
                                                     String title,
                                                     String message,
                                                     DialogInterface.OnClickListener posListener) {
        // Cancel only dismisses, and the confirm button runs posListener. show() builds and
        // displays the dialog, so the returned dialog is already on screen. The context must be
        // able to host a window, such as an Activity.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.Cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.Option_QR_sure, posListener)
                .show();
    }

    /**
     * 通用对话框
     *
     * @param context         上下文
     * @param title           标题文字
     * @param message         显示的消息
     * @param negativeText        取消（negative）按钮文字
     * @param negativeListener      取消（negative）按钮点击事件
     * @param positiveText         确定（positive）按钮文字
     * @param positiveListener 确定（positive）按钮点击事件
     */
    public static AlertDialog showDefaultAlertDialog(Context context,
                                                     String title,
                                                     String message,
                                                     String negativeText,
                                                     DialogInterface.OnClickListener negativeListener,
                                                     String positiveText,
                                                     DialogInterface.OnClickListener positiveListener) {
        // Same as the variant below, but with no dismiss listener.
        return showDefaultAlertDialogWithDiss(context, title, message, negativeText, negativeListener, positiveText, positiveListener, null);
    }

    /**
     * 通用对话框
     *
     * @param context         上下文
     * @param title           标题文字
     * @param message         显示的消息
     * @param negativeText        取消（negative）按钮文字
     * @param negativeListener      取消（negative）按钮点击事件
     * @param positiveText         确定（positive）按钮文字
     * @param positiveListener 确定（positive）按钮点击事件
     * @param listener         对话框消失事件
     */
    public static AlertDialog showDefaultAlertDialogWithDiss(Context context,
                                                             String title,
                                                             String message,
                                                             String negativeText,
                                                             DialogInterface.OnClickListener negativeListener,
                                                             String positiveText,
                                                             DialogInterface.OnClickListener positiveListener,
                                                             DialogInterface.OnDismissListener listener) {
        // The dismiss listener fires however the dialog closes, including after either button.
        return new AlertDialog.Builder(context)
                .setOnDismissListener(listener)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /**
     * Message dialog: the cancel button is shown when negListener is given, the confirm button
     * always (a null listener only closes the dialog).
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              DialogInterface.OnClickListener negListener,
                                              DialogInterface.OnClickListener posListener) {
        return showAlertDialog(context, title, message, negListener, posListener, true);
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              DialogInterface.OnClickListener negListener,
                                              DialogInterface.OnClickListener posListener,
                                              boolean cancelable) {
        return showAlertDialog(context, title, message,
                negListener == null ? null : context.getString(R.string.Cancel),
                context.getString(R.string.Option_QR_sure), negListener, posListener, cancelable);
    }

    /**
     * Message dialog with the given button texts; a button whose text is null is left out.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String negText, String posText,
                                              DialogInterface.OnClickListener negListener,
                                              DialogInterface.OnClickListener posListener,
                                              boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (negText != null) {
            builder.setNegativeButton(negText, negListener);
        }
        if (posText != null) {
            builder.setPositiveButton(posText, posListener);
        }
        return builder.show();
    }

    /**
     * Message dialog with the confirm button only.
     */
    public static AlertDialog showOnlyConfirmAlertDialog(Context context, String title, String message,
                                                         DialogInterface.OnClickListener posListener) {
        return showAlertDialog(context, title, message, null, context.getString(R.string.Option_QR_sure),
                null, posListener, true);
    }

    /**
     * A list of choices; the listener is told the index of the one tapped.
     */
    public static AlertDialog showAlertDialogWithMultiSelect(Context context, String[] items,
                                                             DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setItems(items, listener)
                .show();
    }
}
