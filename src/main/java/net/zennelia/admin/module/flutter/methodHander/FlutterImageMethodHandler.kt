/*
 * Bridges image work between native code and Dart on the image channel. Native code can ask Dart
 * for file names, queue uploads for later, trigger the cached uploads, or upload paths at once.
 * Replies that carry data are read as JSON lists of strings and passed to the caller's listener.
 * Calls coming in from Dart are answered by the handler set in init.
 */
package net.zennelia.admin.module.flutter.methodHander

import android.app.Application

import com.solriro.zennelia.common.utils.L

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.App
import net.zennelia.admin.util.GsonUtils
import com.solriro.zennelia.common.utils.ToastUtils

class FlutterImageMethodHandler(private val flutterView: BinaryMessenger) {
    companion object {
        // 跨平台方法名
        const val METHOD_CHANNEL_TOKEN = "com.solriro.flutter/image"
    }

    /**
     * Throws a NullPointerException at construction if App.getContext() returns null.
     */
    val mContext: Application = App.getContext()!!
    private var methodChannel: MethodChannel =
        MethodChannel(flutterView, METHOD_CHANNEL_TOKEN)


    init {
        methodChannel.setMethodCallHandler { methodCall, result ->
            L.i("$METHOD_CHANNEL_TOKEN  ${methodCall.method}")
            val method = methodCall.method
            // The when has only an else branch, so every incoming method is answered with
            // notImplemented.
            when (methodCall.method) {

                else -> result.notImplemented()
            }
        }
    }

    /**
     * On error or notImplemented only a toast is shown. The listener is not called, so a caller
     * waiting on nameList receives nothing.
     */
    fun getMD5Name(num: Int, mD5NameListener: MD5NameListener) {
        methodChannel.invokeMethod("getImageName", num, object : MethodChannel.Result {
            override fun success(result: Any?) {
                val gson = GsonUtils.getInstance()
                val list = gson.json2ObList(result.toString(), String::class.java)
                mD5NameListener.nameList(list)
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                ToastUtils.showShort(mContext, "获取文件名失败 error $errorMessage")
            }

            override fun notImplemented() {
                ToastUtils.showShort(mContext, "获取文件名失败 notImplemented")
            }
        })
    }

    fun uploadLater(map: Map<String, String>, isCover: Boolean) {
        // An empty map sends nothing to Dart.
        if (map.isEmpty()) {
            return
        }
        val request = HashMap<String, Any?>()
        request["images"] = map
        // isCover is sent as 1 or 0.
        request["isCover"] = if (isCover) {
            1
        } else {
            0
        }
        methodChannel.invokeMethod("uploadLater", request, object : MethodChannel.Result {
            override fun success(result: Any?) {
                L.i("uploadLater  success $result")
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                L.i("uploadLater  error $errorCode")
            }

            override fun notImplemented() {
                L.i("  notImplemented")
            }
        })
    }

    fun uploadLaterTrigger() {
        val map = HashMap<String, Any?>()
        // An empty map is sent as the argument, not null.
        methodChannel.invokeMethod("uploadOnCache", map, object : MethodChannel.Result {
            override fun success(result: Any?) {
                L.i("uploadLaterTrigger  success $result")
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                L.i("uploadLaterTrigger  error $errorCode")
            }

            override fun notImplemented() {
                L.i("uploadLaterTrigger  notImplemented")
            }
        })
    }


    /**
     * [pathList] 图片路径列表
     * [upLoadImgListener] 回调
     */
    fun uploadNow(pathList: List<String>, upLoadImgListener: UpLoadImgListener) {
        methodChannel.invokeMethod("upload", pathList, object : MethodChannel.Result {
            override fun success(result: Any?) {
                L.i("uploadNow  success $result")
                val gson = GsonUtils.getInstance()
                val json = result?.toString()
                val list = gson.json2ObList(json, String::class.java)
                upLoadImgListener.success(list)
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                L.i("uploadNow  error $errorCode")
                // An error with a null code is logged but never reported to the listener.
                if (errorCode != null) {
                    upLoadImgListener.error(errorCode)
                }
            }

            override fun notImplemented() {
                L.i("  notImplemented")
                // A missing Dart handler is reported through the same error callback, with the
                // text notImplemented.
                upLoadImgListener.error("notImplemented")
            }
        })
    }


}
