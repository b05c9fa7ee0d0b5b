/*
 * Static wrappers over the AndroidX compat permission calls, callable from Java through JvmStatic.
 */
package com.solriro.alivideo.video.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * An empty permissions array counts as all granted.
 */
object PermissionUtils {
    /** True when every permission of the group is granted. */
    @JvmStatic
    fun checkPermissionsGroup(activity: Activity, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Only asks: the answer arrives later in the activity's onRequestPermissionsResult with this
     * requestCode.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
