/*
 * Registers, as soon as it is built, a handler on the policy channel of the given messenger for
 * calls from the Dart side. Two calls open agreement pages through FlutterJumpHelper with the
 * activity, and one finishes the activity with its task affinity. Each of these three is answered
 * with a null success, and any other method gets notImplemented.
 */
package net.zennelia.admin.module.flutter.methodHander

import android.app.Activity

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper

/**
 * Answers the privacy agreement page (FlutterProtocol.FLUTTER_TYPE_PRIVACY_AGREEMENT): it opens the
 * user agreement and the privacy policy, and a refusal closes the app. Agreeing goes through the
 * system channel ("agree").
 */
class FlutterPolicyMethodCallHandler(private val flutterView: BinaryMessenger, private val activity: Activity) {
    companion object {
        const val METHOD_CHANNEL_POLICY = "com.solriro.flutter/policy"
    }

    private val methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_POLICY)

    init {
        methodChannel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                when (call.method) {
                    "userAgreement" -> {
                        FlutterJumpHelper.jumpUserAgreement(activity)
                        result.success(null)
                    }
                    "privacyPolicy" -> {
                        FlutterJumpHelper.jumpPrivacyPolicy(activity)
                        result.success(null)
                    }
                    "disagree" -> {
                        // Replying first means the Dart side's call is answered before this
                        // activity, and those below it with the same affinity, are finished.
                        result.success(null)
                        activity.finishAffinity()
                    }
                    else -> result.notImplemented()
                }
            }
        })
    }
}
