/*
 * Opens a MethodChannel named METHOD_CHANNEL_TABBAR on the given fragment's Flutter engine and
 * registers a handler when the object is built. Each incoming method name is logged. A "close"
 * call finishes the fragment's host activity, and other methods are ignored. No reply is ever sent
 * through result.
 */
package com.solriro.zennelia.module.main.flutter.list

import android.app.Application

import com.solriro.zennelia.common.utils.L

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.App
import net.zennelia.admin.module.flutter.base.BaseFlutterFragment

class FlutterFragmentMethodCallHandler(val flutterFrag: BaseFlutterFragment) {

    val mContext: Application = App.getContext()!!


    val METHOD_CHANNEL_TABBAR = "com.solriro.flutter/more"
    val methodChannel = MethodChannel(flutterFrag.flutterEngine?.dartExecutor, METHOD_CHANNEL_TABBAR)

    init {
        methodChannel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
                L.e(methodCall.method)
                when (methodCall.method) {
                    "close" -> {
                        flutterFrag.activity?.finish()
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
