/*
 * Shows one indeterminate progress dialog and long toasts on an activity held only weakly, so the
 * helper does not keep a destroyed activity alive. Every method except release returns early once
 * the activity is gone or release has cleared the reference.
 */
package com.solriro.zennelia.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.solriro.zennelia.R;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {
    private ProgressDialog progressDialog;
    private WeakReference<Activity> reference;

    public ProgressDialogHelper(Activity activity) {
        reference = new WeakReference<>(activity);
    }

    public void showProgress() {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        showProgress(activity.getString(R.string.please_waiting), null, true);
    }

    public void showProgress(CharSequence message, CharSequence title, boolean cancelable) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        // The dialog is built once; message and title from later calls are ignored, and only
        // cancelable is applied again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setCancelable(cancelable);
        // Skips show while the dialog is already up or the activity is finishing, to avoid showing
        // a window over a closing activity.
        if (!progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorMessage(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void toast(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) {
            return;
        }

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Clears the activity only when a dialog was created; afterwards every show, hide and toast
     * call returns early.
     */
    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            reference.clear();
        }
    }
}
