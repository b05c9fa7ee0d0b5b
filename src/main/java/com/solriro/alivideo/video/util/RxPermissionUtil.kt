/*
 * Requests runtime permissions through RxPermissions, built from a FragmentActivity or a Fragment,
 * and subscribes the caller's Boolean callback to the result; any other Context throws a
 * RuntimeException.
 */
package com.solriro.alivideo.video.util

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.tbruyelle.rxpermissions2.RxPermissions

object RxPermissionUtil {

    fun requestPermission(context: Context, onPermissionCallback: OnPermissionCallback<Boolean>, vararg permissions0: String) {
        val request = if (context is FragmentActivity) {
            RxPermissions(context).request(*permissions0)
        } else if(context is Fragment){
            RxPermissions(context).request(*permissions0)
        } else{
            throw RuntimeException("RxPermissionUtil >> requestPermission >> context error")
        }
        request.subscribe(onPermissionCallback)
    }
}
