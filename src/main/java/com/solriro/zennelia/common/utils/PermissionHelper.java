/*
 * Wraps Android runtime permission requests for an Activity, an AndroidX Fragment or a framework
 * Fragment, held as a plain Object. A request first checks whether every permission is already
 * granted and, if so, calls the listener at once. Otherwise it stores the listener under the
 * request code, may show a rationale dialog, and asks the host to request the permissions. The
 * host must forward onRequestPermissionsResult to handleRequestPermissionsResult, which finds the
 * listener by request code and reports grant or denial. The static helpers branch on the host's
 * runtime type to reach the matching framework call.
 */
package com.solriro.zennelia.common.utils;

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

import com.solriro.zennelia.R;
import com.solriro.zennelia.common.tuple.KeyValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限帮助类，该类的使用需具备以下两个条件之一：
 * 1、targetSdkVersion >= 23
 * 2、调用 requestPermissions 的对象是 AndroidX 中的 Fragment 或 Activity
 */
public class PermissionHelper {
    /**
     * Request code used by the overload that takes none; results arriving with this code are
     * matched to the listener stored under it.
     */
    public static final int REQUEST_PERMISSION_CODE = 1000;
    /**
     * The host validated in the constructor; every dispatch helper below branches on its runtime
     * type.
     */
    private Object mContext;
    /**
     * Maps a request code to the permissions asked for and the listener to notify, and is created
     * on the first request that is not already granted. A second request with the same code
     * replaces the first entry. Entries are never removed, so a repeated result for a code calls
     * its listener again.
     */
    private Map<Integer, KeyValue<String[], PermissionListener>> map;

    /**
     * Construct the object with Activity, Fragment, AndroidX's Fragment.
     *
     * @param object 类 {@link Activity}, 类 {@link android.app.Fragment}, 类 {@link androidx.fragment.app.Fragment}.
     */
    public PermissionHelper(@NonNull Object object) {
        // Rejects null or unsupported hosts here, so the casts in the dispatch helpers can rely on
        // one of the three types.
        checkCallingObjectSuitability(object);
        this.mContext = object;
    }

    public void requestPermissions(@NonNull CharSequence rationale, @Nullable PermissionListener listener, @NonNull final String... permissions) {
        requestPermissions(rationale, REQUEST_PERMISSION_CODE, listener, permissions);
    }

    /**
     * When listener is null nothing is stored, so the later result is ignored, but the permissions
     * are still requested.
     */
    public void requestPermissions(@NonNull CharSequence rationale, final int requestCode, @Nullable PermissionListener listener, @NonNull final String... permissions) {
        // When everything is already granted, or the SDK is below M, the listener runs
        // synchronously and no system request is made.
        if (hasPermissions(mContext, permissions)) {
            if (listener != null) {
                listener.doAfterGrand(permissions);
            }
        } else {
            if (map == null) {
                map = new HashMap<>();
            }
            if (listener != null) {
                KeyValue<String[], PermissionListener> KeyValue = new KeyValue<>(permissions, listener);
                map.put(requestCode, KeyValue);
            }
            // True when any permission needs a rationale; once it is true, the || skips the
            // remaining checks. Example: with two permissions where only the first was denied
            // before, the value is true after the first pass.
            boolean rationale2 = false;
            for (String permission : permissions) {
                rationale2 = rationale2 || shouldShowRequestPermissionRationale(mContext, permission);
            }
            if (rationale2) {
                // Only the positive button starts the request; Cancel just dismisses the dialog,
                // and the listener is never called for this request.
                showMessageOKCancel(rationale, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executePermissionsRequest(mContext, permissions, requestCode);
                    }
                });
            } else {
                executePermissionsRequest(mContext, permissions, requestCode);
            }
        }
    }

    /**
     * 权限申请回调 请在 onRequestPermissionsResult 方法中调用
     */
    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        boolean allPermissionGranted = grantResults.length > 0;
        KeyValue<String[], PermissionHelper.PermissionListener> KeyValue = getPermissionKeyValue(requestCode);
        // Results for codes this helper never stored, or stored without a listener, are dropped
        // here.
        if (KeyValue == null || KeyValue.value == null) {
            return;
        }
        // An empty grantResults counts as denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allPermissionGranted = false;
                break;
            }
        }
        if (allPermissionGranted) {
            // Reports the permissions stored with the request, not the permission array passed in.
            KeyValue.value.doAfterGrand(KeyValue.key);
        } else {
            KeyValue.value.doAfterDenied(KeyValue.key);
        }
    }

    private KeyValue<String[], PermissionListener> getPermissionKeyValue(int requestCode) {
        if (map != null) {
            return map.get(requestCode);
        }
        return null;
    }

    /**
     * Check for permissions.
     *
     * @param permissions Permissions to check.
     * @return True if has permissions.
     */
    public static boolean hasPermissions(@NonNull Object object, @NonNull String... permissions) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Stops at the first permission not granted; an empty list returns true.
        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(getActivity(object), perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * Whether a rationale should be shown before requesting the given permission.
     *
     * @return false if the caller is neither an Activity nor a Fragment.
     */
    @TargetApi(23)
    private static boolean shouldShowRequestPermissionRationale(@NonNull Object object, @NonNull String permission) {
        // ActivityCompat is used for activities so the call also works below API 23, where it
        // returns false.
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    @TargetApi(23)
    private void executePermissionsRequest(@NonNull Object object, @NonNull String[] permissions, int requestCode) {
        // An object of none of the three types falls through without a request; the constructor
        // check keeps mContext from being one.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Checks whether the {@link Object} that is passed is suitable for requesting permissions.
     *
     * @throws NullPointerException     if {@code object} is null
     * @throws IllegalArgumentException if {@code object} is not of suitable type
     * @see PermissionHelper#executePermissionsRequest(Object, String[], int)
     */
    private void checkCallingObjectSuitability(@Nullable Object object) {
        if (object == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }
        // Framework fragments are accepted only from Android M on, because their
        // requestPermissions exists only from API 23; activities and AndroidX fragments are
        // accepted on any version.
        boolean isActivity = object instanceof Activity;
        boolean isAppFragment = object instanceof Fragment;
        boolean isAdpFragment = object instanceof android.app.Fragment;
        if (!(isAppFragment || isActivity || (isAdpFragment && isNeedRequest()))) {
            if (isAdpFragment) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    @TargetApi(11)
    private static Activity getActivity(@NonNull Object object) {
        // Returns the activity itself or the fragment's activity, which can be null while the
        // fragment is not attached; hasPermissions and the rationale dialog both use the result as
        // their Context.
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * Return whether the SDK require to request permissions.
     */
    public static boolean isNeedRequest() {
        // Runtime permission requests exist from API 23 (Android M) on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void showMessageOKCancel(CharSequence rationale, DialogInterface.OnClickListener okListener) {
        // Builds the rationale dialog on the host's activity; OK runs okListener and Cancel has no
        // listener.
        new AlertDialog.Builder(getActivity(mContext))
                .setMessage(rationale)
                .setPositiveButton(R.string.public_OK, okListener)
                .setNegativeButton(R.string.public_cancel, null)
                .create()
                .show();
    }

    public interface PermissionListener {
        /**
         * Receives the permissions as passed to requestPermissions, either at once when they are
         * already held or from handleRequestPermissionsResult when every result is granted.
         */
        void doAfterGrand(String... permission);

        /**
         * Called when at least one result is not granted or the result array is empty.
         */
        void doAfterDenied(String... permission);
    }
}
