/*
 * Answers the plug-in's method calls that must wait on the activity: the permission requests and
 * the address book. The reply of the call being handled is set with GmUtilsDeleagete(result), and
 * every answer goes to that one result. A storage request's statuses wait in requestResults until
 * onRequestPermissionsResult fills them in and replies. A contacts request whose grant comes back
 * triggers sendAddress.
 */
package com.example.gm_utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract

import com.example.gm_utils.permission.PermissionConstants
import com.example.gm_utils.permission.PermissionUtils

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Answers the plug-in's calls that wait on the activity: the permission requests and the address
 * book. GmUtilsDeleagete(result) hands it the reply of the call being handled.
 */
class GmUtilsDeleagete(private val activity: Activity) :
    PluginRegistry.RequestPermissionsResultListener, PluginRegistry.ActivityResultListener {

    /**
     * This must be set through GmUtilsDeleagete(result) before any reply is sent; reading it unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var result: MethodChannel.Result

    /** The statuses of a storage request, waiting for the user's answer. */
    @JvmField
    var requestResults: MutableMap<Int, String>? = null

    /**
     * This is an ordinary method that happens to share the class's name, not a constructor. Each
     * call replaces the reply target, so only the latest call's result is answered.
     */
    fun GmUtilsDeleagete(result: MethodChannel.Result) {
        this.result = result
    }

    /** Replies with the address book: a list of {"name", "phone"}. */
    fun sendAddress() {
        // Each row of the phone table is one number, so a contact with two numbers gives two
        // entries. A null cursor from query leaves the list empty, and an empty list is still
        // sent.
        val contacts = ArrayList<Map<String, String>>()
        activity.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null, null
        )?.use {
            while (it.moveToNext()) {
                // A null name or number becomes "", so the Dart side always gets strings.
                contacts.add(mapOf("name" to (it.getString(0) ?: ""), "phone" to (it.getString(1) ?: "")))
            }
        }
        result.success(contacts)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        when (requestCode) {
            PermissionConstants.PERMISSION_CODE -> {
                // With no pending map, the answer isn't claimed, and false lets another listener
                // take it.
                val results = requestResults ?: return false
                for (i in permissions.indices) {
                    val group = PermissionUtils.parseManifestName(permissions[i])
                    // Each permission's status is stored under its group, and a later permission
                    // of the same group overwrites the earlier one.
                    results[group] = PermissionUtils.toPermissionStatus(activity, permissions[i], grantResults[i])
                    PermissionUtils.updatePermissionShouldShowStatus(activity, group)
                }
                // The map is cleared before replying, so a later answer with this code is not
                // merged into a map that has already been sent.
                requestResults = null
                result.success(results)
                return true
            }
            APP_READCONTACTS_PERMISSIONS -> {
                // An empty grantResults, as from an interrupted request, counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendAddress()
                } else {
                    result.error("PERMISSION_DENIED", "READ_CONTACTS denied", null)
                }
                return true
            }
        }
        // Any other request code is left to the plug-in's other listeners.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    companion object {
        /** GmUtilsPlugin's request code for the address book. */
        const val APP_READCONTACTS_PERMISSIONS = 1
    }
}
