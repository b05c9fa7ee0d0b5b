/*
 * Shows and hides a single indeterminate ProgressDialog and long toasts for an Activity held only
 * through a weak reference. Each method except release first checks that the Activity is still
 * reachable and returns silently otherwise, so calls after release() or after the Activity is
 * collected do nothing. The dialog is created on the first showProgress call and reused
 * afterwards; hideProgress dismisses it but keeps the instance for the next show.
 */
package com.solriro.alivideo.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.SpannableString;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solriro.alivideo.R;
import com.solriro.alivideo.video.util.SpanUtils;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {

    private ProgressDialog     progressDialog;
    private WeakReference<Activity> reference;

    public ProgressDialogHelper(Activity context) {
        reference = new WeakReference<>(context);
    }

    public void hideProgress() {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        if (progressDialog != null) {
            if (!activity.isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The reference is cleared only when a dialog was ever created; once cleared, every other
     * method returns early.
     */
    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            reference.clear();
        }
    }

    public void showErrorMessage(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void showProgress() {
        showProgress("请稍等", null, true);
    }

    /**
     * 显示进度条
     *
     * @param message
     * @param title
     * @param cancelable 是否可取消
     */
    public void showProgress(CharSequence message, CharSequence title, boolean cancelable) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        // Message, title and colour are applied only when the dialog is first built, so later
        // calls with another message still show the first text and only the cancelable flag below
        // is updated each time. The message must be non-null here because toString() is called on
        // it.
        if (progressDialog == null) {
            SpannableString ss = SpanUtils.setForeground(message.toString(), message.toString()
                    , ContextCompat.getColor(activity, R.color.gray4A));
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(ss);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setCancelable(cancelable);
        // The isShowing check avoids a second show of a visible dialog, and the finishing check
        // keeps show() away from a closing Activity.
        if (!progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void toast(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

}
