/*
 * Shows and hides one indeterminate ProgressDialog and shows toasts for an Activity held through a
 * WeakReference. Each method reads the reference first and does nothing once it is empty. release
 * dismisses the dialog and clears the reference if a dialog was ever created, and after that every
 * method returns early.
 */
package net.zennelia.admin.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

public class ProgressDialogHelper {
    private WeakReference<Activity> reference;
    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Activity activity) {
        this.reference = new WeakReference<>(activity);
    }

    public void showProgress() {
        showProgress(ConstantKeyManager.INSTANCE.getKeyText(R.string.please_waiting), null, true);
    }

    public void showProgress(CharSequence message, CharSequence title, boolean cancel) {
        Activity activity = reference.get();
        if (activity == null) return;
        // The dialog is built once, so the message and title from the first call stick; later
        // calls change only whether it can be cancelled.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancel);
            progressDialog.setIndeterminate(true);
        }

        progressDialog.setCancelable(cancel);

        // Skips showing when the dialog is already visible or the Activity is finishing, and
        // exceptions from show are swallowed.
        if (!progressDialog.isShowing()&& !activity.isFinishing()) {
            try {
                progressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void hideProgress() {
        Activity activity = reference.get();
        if (activity == null) return;

        // Dismissal is skipped while the Activity is finishing.
        if (progressDialog != null && !activity.isFinishing()) {
            try {
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void showErrorMessage(CharSequence message) {
        Activity activity = reference.get();
        if (activity == null) return;

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void toast(CharSequence text) {
        Activity activity = reference.get();
        if (activity == null) return;

        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    public void release() {
        // The reference is cleared only when a dialog exists, so calling release before any
        // showProgress leaves the helper usable.
        if (progressDialog != null) {
            progressDialog.dismiss();
            reference.clear();
        }
    }

}
