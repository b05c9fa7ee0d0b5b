/*
 * Sends a named call from native code to Dart over a MethodChannel built on FlutterBoost's engine,
 * and folds Dart's three possible replies into one CustomResult callback. A success reply is read
 * as a JSON list of strings and reported with status 0. An error or a missing Dart handler is
 * reported with a null list, status -1 and a short message. Nothing is reported when no callback
 * is given.
 */
package net.zennelia.admin.module.flutter.helper

import com.idlefish.flutterboost.FlutterBoost

import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.util.GsonUtils

class FlutterMethodManager {

    interface CustomResult {
        fun callback(param: List<Any?>?, status: Int, errorInfo: String?)
    }

    companion object {
        const val FLUTTER_METHOD_DEFAULT = "com.solriro.flutter/base"
        const val FLUTTER_METHOD_IMAGE = "com.solriro.flutter/image"

        fun invokeMethodChannel(
            methodName: String,
            param: Any,
            channel: String?,
            call: CustomResult?
        ) {
            methodChannel(channel).invokeMethod(methodName, param, object : MethodChannel.Result {
                override fun notImplemented() {
                    call?.callback(null, -1, "notImplemented")
                }

                override fun error(
                    errorCode: String?,
                    errorMessage: String?,
                    errorDetails: Any?
                ) {
                    // Only the error code reaches the callback; errorMessage and errorDetails are
                    // dropped.
                    call?.callback(null, -1, errorCode)
                }

                override fun success(result: Any?) {
                    if (call != null) {
                        val list = GsonUtils.getInstance()
                            .json2ObList(result.toString(), String::class.java)
                        call.callback(list, 0, null)
                    }
                }
            })
        }


        /**
         * The default applies only when the argument is omitted. invokeMethodChannel always passes
         * its channel, so a null there reaches MethodChannel as is.
         */
        private fun methodChannel(channel: String? = FLUTTER_METHOD_DEFAULT): MethodChannel {
            // A new MethodChannel is built on the shared engine's dartExecutor for each call.
            val engine = FlutterBoost.instance().engineProvider()
            val dartExecutor = engine.dartExecutor
            return MethodChannel(dartExecutor, channel)
        }
    }
}
