package com.example.gm_utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.gm_utils.GmUtilsDeleagete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.example.gm_utils.permission.PermissionConstants.LOG_TAG;
import static com.example.gm_utils.permission.PermissionConstants.NOT_SUPPORT_KEY;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_CODE;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_GROUP_UNKNOWN;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_DENIED;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_GRANTED;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_NEVER_ASK_AGAIN;
import static com.example.gm_utils.permission.PermissionConstants.PERMISSION_STATUS_NOT_DETERMINED;

/**
 * 权限申请 以及判断 工具类
 */
public class PermissionUtils {
    /**
     * perssionList must be an Integer group id (0 = storage), or the cast throws. The call replies
     * at once when the group is granted or has no manifest permissions. Otherwise it stores the
     * map on the delegate and leaves the reply to the permission-result handling.
     */
    public static void RequestPermission(Activity activity,
                                         Object perssionList,
                                         final GmUtilsDeleagete delegate){
        int permissionGroup = (int)perssionList;
        final Map<Integer, String> requestResults = new HashMap<>();
        // check if permissions could be determined NotDetermined (, denied, permanently denied, restricted and authorized (SDK < 23))
        String permissionStatus = determinePermissionStatus(activity, permissionGroup);
        if (permissionStatus == PERMISSION_STATUS_GRANTED) {
            if (!requestResults.containsKey(permissionGroup)) {
                requestResults.put(permissionGroup, PERMISSION_STATUS_GRANTED);
            }
            // permission is determined as authorized, return early
            delegate.getResult().success(requestResults);
            return;
        }

        // get the permissions specified in the Manifest for the new permission group (might contain 0..n permissions)
        List<String> namesInManifest = getManifestNames(activity, permissionGroup);

        final List<String> permissionNames = new ArrayList<>();

        // check if permissions were specified in the manifest
        if (namesInManifest == null || namesInManifest.isEmpty()) {
            // No permissions found in Manifest. Adding "PERMISSION_STATUS_NOT_DETERMINED" for permission group " + permissionGroup

            if (!requestResults.containsKey(permissionGroup)) {
                requestResults.put(permissionGroup, PERMISSION_STATUS_NOT_DETERMINED);
            }
        } else {
            // permissions exist, add them
            permissionNames.addAll(namesInManifest);
        }

        if (permissionNames.size() > 0) {
            delegate.requestResults = requestResults;
            // namesInManifest is non-empty here, because permissionNames was filled only from it.
            ActivityCompat.requestPermissions(activity, namesInManifest.toArray(new String[0]), PERMISSION_CODE);
        } else {
            // no permissions found, return results map
            delegate.getResult().success(requestResults);
        }
    }
  /**
   * Only group 0 (storage) is evaluated; any other group yields "-1". A denial is split into not
   * determined (never requested per prefs), never ask again, or denied.
   */
  static String determinePermissionStatus(Activity activity, int permissionGroup) {
    String permissionStatus = NOT_SUPPORT_KEY;

    switch (permissionGroup) {
      case 0: // storage
        // request should only be included if GROUP_EXTERNAL_STORAGE is requested
        int checkResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
          if (checkResult == PackageManager.PERMISSION_DENIED) {
            // The flag is written only by setRequestedPermission. Without it, every denial reads
            // as not determined.
            boolean requestedBefore = getRequestedPermissionBefore(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!requestedBefore) {
                return PERMISSION_STATUS_NOT_DETERMINED;
            }

            // Android 6.0+ only, check if user has selected `Never ask again`
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              if (isNeverAskAgainSelected(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                  return PERMISSION_STATUS_NEVER_ASK_AGAIN;
              }
            }

            // permission status is denied, can prompt again with Android systems permission dialog
              return PERMISSION_STATUS_DENIED;
          } else if (checkResult == PackageManager.PERMISSION_GRANTED) {
            // permission status is granted, returning early
              return PERMISSION_STATUS_GRANTED;
          }
        // Any other check result is treated as denied.
        return PERMISSION_STATUS_DENIED;
      case PERMISSION_GROUP_UNKNOWN:
      default:
        permissionStatus = NOT_SUPPORT_KEY;

    }
      return permissionStatus;
  }

    /**
     * 获取之前是否请求过权限 (pref) ：这是必要的，以确定是否用户在什么用户被弹出对话框 拒绝使用的权限，或选择"不再询问"。
     * @param context Context.
     * @param permissionName Name of the permission, can be retrieved via `Manifest.permission.name`.
     * @return boolean indicating if permission was requested before.
     */
    static boolean getRequestedPermissionBefore(Context context, String permissionName) {
        // Must use the same file name and key (the permission name) as setRequestedPermission, or
        // the lookup always returns false.
        final SharedPreferences prefs = context.getSharedPreferences("GENERIC_PREFERENCES",  Context.MODE_PRIVATE);
        return prefs.getBoolean(permissionName, false);
    }

    /**
     * 判断用户是否在权限对话框中选了“不再提示”，并点确定。
     * @param activity activity不能为null.
     * @param permissionName Name of the permission, can be retrieved via `Manifest.permission.name`.
     * @return boolean indicating if user has selected this option.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    static boolean isNeverAskAgainSelected(Activity activity, final String permissionName) {
        if(activity == null) {
            return false;
        }

      return neverAskAgainSelected(activity, permissionName);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    static boolean neverAskAgainSelected(final Activity activity, final String permissionName) {
        final boolean prevShouldShowStatus = getRequestedPermissionBefore(activity, permissionName);
        final boolean currShouldShowStatus = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
        // The system offers no rationale both before the first request and after "never ask
        // again". The prefs flag tells these apart: requested before plus no rationale means never
        // ask again.
        return prevShouldShowStatus && !currShouldShowStatus;
    }
    /**
     * 根据PermissionGroup组回权限的名字，
     *  权限组（权限分类） 目前就只是存储权限组 (0)
      * @param permissionGroup PermissionGroup to be requested. (and to determine manifest permissions)
     * @return List of permission names to be requested.
     */
    static List<String> getManifestNames(Context context, int permissionGroup) {
        // Returns an empty list, never null, for unknown groups or for permissions the manifest
        // does not declare.
        ArrayList<String> names = new ArrayList<>();

      switch (permissionGroup) {
        case 0: // storage
            // Request should only be included if GROUP_STORAGE is requested manually configured by developer.
            if (hasPermissionInManifest(context, names, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
          }
            if (hasPermissionInManifest(context, names, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            names.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
          }
          break;
        case PERMISSION_GROUP_UNKNOWN:
          break;
        default:
          break;
      }

        return names;
    }
    private static boolean hasPermissionInManifest(Context context, ArrayList<String> names, String permissionName) {
        try {
            if (names != null) {
                for (String p : names) {
                    if (p.equals(permissionName)) return true;
                }
            }

            if (context == null) {
                Log.d(LOG_TAG, "Unable to detect current Activity or App Context.");
                return false;
            }

            PackageInfo info = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);

            // Check if manifest has requested permissions
            if (info == null) {
                Log.d(LOG_TAG, "Unable to get Package info, will not be able to determine permissions to request.");
                return false;
            }

            // requestedPermissions is null when the manifest declares no permissions. The
            // resulting exception is caught below, and the method returns false.
            ArrayList<String> manifestPermissions = new ArrayList<>(Arrays.asList(info.requestedPermissions));
            for (String p : manifestPermissions) {
                if (p.equals(permissionName)) return true;
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "Unable to check manifest for permission: ", e);
        }
        return false;
    }

    /**
     * Marks every manifest permission of the group as requested. It should run after a request, so
     * later checks can tell denied from not determined.
     */
    public static void updatePermissionShouldShowStatus(Activity activity, int permissionGroup) {
        if (activity == null) {
            return;
        }

        List<String> names = getManifestNames(activity, permissionGroup);
        if (names == null || names.isEmpty()) return;
        for (String name : names) {
            setRequestedPermission(activity, name);
        }
    }

    static void setRequestedPermission(Context context, String permissionName) {
        final SharedPreferences.Editor editor = context
                .getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(permissionName, true);
        // apply writes to disk asynchronously, but later getBoolean calls in this process see the
        // value immediately.
        editor.apply();
    }
    /**
     * Maps a permission name to its group id: both storage permissions give 0, anything else gives
     * -1.
     */
    public static int parseManifestName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return 0; // storage
            default:
                return PERMISSION_GROUP_UNKNOWN;
        }
    }

    /**
     * result is a grant result. -1 equals PackageManager.PERMISSION_DENIED, and every other value
     * maps to granted ("1").
     */
    public static String toPermissionStatus(Activity activity, String permission, int result) {
        if (result == PERMISSION_GROUP_UNKNOWN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isNeverAskAgainSelected(activity, permission)) {
                return PERMISSION_STATUS_NEVER_ASK_AGAIN;
            }

            return PERMISSION_STATUS_DENIED;
        }

        return PERMISSION_STATUS_GRANTED;
    }
}
