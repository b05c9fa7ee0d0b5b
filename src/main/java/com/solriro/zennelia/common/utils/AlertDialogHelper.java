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
     * @param postText        取消（negative）按钮文字
     * @param posListener      取消（negative）按钮点击事件
     * @param negText         确定（positive）按钮文字
     * @param negativeListener 确定（positive）按钮点击事件
     */
    public static AlertDialog showDefaultAlertDialog(Context context,
                                                     String title,
                                                     String message,
                                                     String postText,
                                                     DialogInterface.OnClickListener posListener,
                                                     String negText,
                                                     DialogInterface.OnClickListener negativeListener) {
        // Same as the variant below, but with no dismiss listener.
        return showDefaultAlertDialogWithDiss(context, title, message, postText, posListener, negText, negativeListener, null);
    }

    /**
     * 通用对话框
     *
     * @param context         上下文
     * @param title           标题文字
     * @param message         显示的消息
     * @param postText        取消（negative）按钮文字
     * @param posListener      取消（negative）按钮点击事件
     * @param negText         确定（positive）按钮文字
     * @param negativeListener 确定（positive）按钮点击事件
     * @param listener         对话框消失事件
     */
    public static AlertDialog showDefaultAlertDialogWithDiss(Context context,
                                                             String title,
                                                             String message,
                                                             String postText,
                                                             DialogInterface.OnClickListener posListener,
                                                             String negText,
                                                             DialogInterface.OnClickListener negativeListener,
                                                             DialogInterface.OnDismissListener listener) {
        // Despite the names, postText and posListener go on the negative button, and negText and
        // negativeListener go on the positive one. The dismiss listener fires however the dialog
        // closes, including after either button.
        return new AlertDialog.Builder(context)
                .setOnDismissListener(listener)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(postText, posListener)
                .setPositiveButton(negText, negativeListener)
                .show();
    }




}
