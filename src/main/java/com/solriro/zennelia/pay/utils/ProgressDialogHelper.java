/*
 * Keeps an Activity weakly and shows one lazily built progress dialog plus toasts for it. Every
 * method returns quietly once the activity has been collected, and release dismisses the dialog
 * and drops the activity.
 */
package com.solriro.zennelia.pay.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.solriro.zennelia.pay.R;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {

    /**
     * Weak, so the helper does not keep a finished activity in memory.
     */
    private WeakReference<Activity> reference;
    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Activity activity) {
        reference = new WeakReference<>(activity);
    }

    public void showProgress() {
        Activity activity = reference.get();
        if (activity == null) return;
        String msg = activity.getResources().getString(R.string.public_wait);
        showProgress(msg, null, true);
    }

    public void showProgress(CharSequence message, CharSequence title, boolean cancelable) {
        Activity activity = reference.get();
        if (activity == null) return;
        // Message and title are applied only when the dialog is first built. Later calls reuse it,
        // so a new message has no effect, while cancelable is reapplied each time.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setTitle(title);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setCancelable(cancelable);
        // Skips a dialog already on screen and an activity that is finishing.
        if (progressDialog.isShowing()) return;
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        Activity activity = reference.get();
        if (activity == null) return;
        if (progressDialog != null) {
            if (!activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void showErrorMessage(CharSequence msg) {
        Activity activity = reference.get();
        if (activity == null) return;
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void toast(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) return;
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The reference is cleared only when a dialog exists; once it is, every other method returns
     * early.
     */
    public void release() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            reference.clear();
        }
    }
}
