/*
 * Runs runtime permission requests for an Activity or Fragment held as an Object.
 * requestPermissions calls the listener immediately on SDK levels below 23 or when every
 * permission is already held. Otherwise it stores the listener in map under the request code, may
 * show a rationale dialog, and then asks the system. The host must forward
 * onRequestPermissionsResult to handleRequestPermissionsResult, which finds the listener by
 * request code and calls doAfterGrand or doAfterDenied with the stored permission array. Entries
 * stay in map after a result, and a later request with the same code replaces them.
 */
package net.zennelia.admin.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zennelia.camera.util.KeyValue;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.R;

public class PermissionHelper {

    /**
     * The short requestPermissions overload always uses 1000, so two pending requests through it
     * on one helper overwrite each other's listener.
     */
    private static final int REQUEST_PERMISSION_CODE = 1000;

    private Object mContext;

    /**
     * Created on the first request that has to ask the system, and keyed by request code.
     */
    private Map<Integer,KeyValue<String[],PermissionListener>> map;

    public PermissionHelper(@NonNull Object mContext) {
        checkCallingObjectSuitability(mContext);
        this.mContext = mContext;
    }

    public void requestPermissions(@NonNull CharSequence message, @Nullable final PermissionListener listener,
                                   @NonNull final String... permissions){
        requestPermissions(message,REQUEST_PERMISSION_CODE,listener,permissions);
    }

    /**
     * 请求权限
     *
     * @param message     提示文案
     * @param listener    权限回调监听
     * @param permissions 申请的权限
     */
    public void requestPermissions(@NonNull CharSequence message, final int requestCode, @Nullable final PermissionListener listener,
                                   @NonNull final String... permissions) {

        boolean isBaseSDKVersion = Build.VERSION.SDK_INT < 23;
        if (isBaseSDKVersion || hasPermissions(mContext, permissions)) {
            if (listener != null) {
                // The grant callback runs synchronously here, before requestPermissions returns.
                listener.doAfterGrand(permissions);
            }
        } else {
            if(map == null){
                map = new HashMap<>();
            }

            // With a null listener nothing is stored, so handleRequestPermissionsResult later
            // finds no entry and returns.
            if(listener != null){
                KeyValue keyValue = new KeyValue(permissions,listener);
                map.put(requestCode,keyValue);
            }

            // Ends true if any permission needs a rationale: for [CAMERA: false, STORAGE: true] it
            // becomes true at STORAGE and stays true.
            boolean needShowRationale = false;
            for (String permission : permissions) {
                if (!needShowRationale && !shouldShowRequestPermissionRationale(mContext, permission)) {
                    needShowRationale = false;
                } else {
                    needShowRationale = true;
                }
            }

            if (needShowRationale) {
                // The Cancel button has no listener, so dismissing sends no system request and the
                // stored listener is never called.
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        executePermissionsRequest(mContext, permissions, requestCode);
                    }
                });
            } else {
                executePermissionsRequest(mContext, permissions, requestCode);
            }

        }

    }

    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        KeyValue<String[], PermissionListener> keyValue = getPermissionKeyValue(requestCode);

        if(keyValue == null || keyValue.value == null){
            return;
        }

        // Starts false when grantResults is empty; otherwise the loop clears it at the first
        // denial.
        boolean isPermissionGranted = grantResults.length > 0;

        // Granted only when every result is PERMISSION_GRANTED. An empty grantResults array counts
        // as denied.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = false;
                break;
            }
        }


        if (isPermissionGranted) {
            // Passes the array stored at request time, not the permissions argument from the
            // system.
            keyValue.value.doAfterGrand(keyValue.key);
        } else {
            keyValue.value.doAfterDenied(keyValue.key);
        }

    }

    private KeyValue<String[],PermissionListener> getPermissionKeyValue(int requestCode) {
        return map != null ? map.get(requestCode) : null;
    }

    /**
     * Stops at the first permission not granted; with no permissions passed, the result is true.
     */
    public static boolean hasPermissions(@NonNull Object mContext, @NonNull String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        boolean hasAllPermission = true;
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getActivity(mContext), p);
            boolean permitted = result == PackageManager.PERMISSION_GRANTED;
            if (!permitted) {
                hasAllPermission = false;
                break;
            }
        }

        return hasAllPermission;
    }

    @TargetApi(23)
    private static boolean shouldShowRequestPermissionRationale(@NonNull Object mContext, @NonNull String permission) {

        if (mContext instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission);
        } else if (mContext instanceof Fragment) {
            return ((Fragment) mContext).shouldShowRequestPermissionRationale(permission);
        } else if (mContext instanceof android.app.Fragment) {
            return ((android.app.Fragment) mContext).shouldShowRequestPermissionRationale(permission);
        }

        return false;
    }

    /**
     * 执行权限请求
     */
    @TargetApi(23)
    private void executePermissionsRequest(@NonNull Object mContext, @NonNull String[] perms, int requestCode) {
        if (mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, perms, requestCode);
        } else if (mContext instanceof Fragment) {
            ((Fragment) mContext).requestPermissions(perms, requestCode);
        } else if (mContext instanceof android.app.Fragment) {
            ((android.app.Fragment) mContext).requestPermissions(perms, requestCode);
        }
    }

    /**
     * An android.app.Fragment is accepted only on SDK 23 or higher; a null caller throws
     * NullPointerException.
     */
    private void checkCallingObjectSuitability(@Nullable Object caller) {

        if (caller == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }

        boolean isActivity = caller instanceof Activity;
        boolean isSupportFragment = caller instanceof Fragment;
        boolean isAppFragment = caller instanceof android.app.Fragment;
        boolean isMinSdkM = isNeedRequest();

        if (isSupportFragment || isActivity || (isAppFragment && isMinSdkM)) {
            return;
        }

        if (isAppFragment) {
            throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
        }

        throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");

    }

    /**
     * Returns null for an unknown type or an unattached fragment.
     */
    @TargetApi(11)
    private static Activity getActivity(@NonNull Object mContext) {
        if (mContext instanceof Activity) {
            return ((Activity) mContext);
        }

        if (mContext instanceof Fragment) {
            Fragment f = ((Fragment) mContext);
            return f.getActivity();
        }

        if (mContext instanceof android.app.Fragment) {
            return ((android.app.Fragment) mContext).getActivity();
        }

        return null;
    }

    /**
     * SDK 23 (Android 6.0) is the first level with runtime permission prompts.
     */
    public static boolean isNeedRequest() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public interface PermissionListener {

        /**
         * 权限处理之后同意
         */
        void doAfterGrand(String... permissions);

        /**
         * 权限处理之后拒绝了
         */
        void doAfterDenied(String... permission);
    }

    /**
     * The dialog needs the Activity from getActivity; the positive button sends the system
     * request.
     */
    public void showMessageOKCancel(CharSequence charSequence, DialogInterface.OnClickListener onOKClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(mContext))
                .setMessage(charSequence) // 消息
                .setPositiveButton(R.string.Option_QR_sure, onOKClickListener)
                .setNegativeButton(R.string.Cancel, null)
                .create();
        alertDialog.show();
    }

}
