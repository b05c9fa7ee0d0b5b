/*
 * Checks and requests runtime permissions for one activity. If every permission is already
 * granted, the listener hears at once. Otherwise the listener is stored, and the system request is
 * made either directly or after a rationale dialog. The activity must forward
 * onRequestPermissionsResult to handleRequestPermissionsResult, which tells the stored listener
 * once and then clears it.
 */
package com.zennelia.camera.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks an activity's runtime permissions and tells the listener the outcome; the activity hands
 * its onRequestPermissionsResult on to handleRequestPermissionsResult.
 */
public class PermissionHandler {

    /**
     * Tags this handler's requests, so results for other request codes are ignored.
     */
    private static final int REQUEST_CODE = 0x7A11;

    private final Activity activity;
    /**
     * The listener of the pending system request, or null when none is pending.
     */
    private PermissionListener listener;

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when every permission is granted. An empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted ones go straight to doAfterGrand. Else the system asks; where the user refused
     * before, the rationale is shown first.
     */
    public void requestPermissions(String rationale, PermissionListener listener, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            // This path never stores the listener, so a later result cannot reach it.
            listener.doAfterGrand(permissions);
            return;
        }
        this.listener = listener;
        boolean explain = false;
        for (String permission : permissions) {
            // The rationale is shown when any one of the permissions needs it.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok,
                            (d, w) -> ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> listener.doAfterDenied(permissions))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        PermissionListener l = listener;
        // The listener is cleared before the callback, so a repeated result is ignored and the
        // callback may start a new request.
        listener = null;
        // An empty result array, as with an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single refused permission makes the whole request denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            l.doAfterGrand(permissions);
        } else {
            l.doAfterDenied(permissions);
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
