/*
 * Sends app-wide events from native code to Dart over the base channel, which has the same name as
 * FlutterMethodManager's default channel. Most methods are fire-and-forget and pack their data
 * into a small map keyed by the names Dart reads. getGroupInfo and the two alert methods instead
 * pass the caller's MethodChannel.Result into the call, so Dart's reply goes straight back to the
 * caller. The channel is created once per instance on the messenger given to the constructor.
 */
package net.zennelia.admin.module.flutter.methodHander

import com.solriro.zennelia.common.utils.L

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.lib.core.bean.GrayScale

class FlutterBaseMethodCallHandler(private val flutterView: BinaryMessenger) {
    companion object {
        // 跨平台方法名
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/base"
    }

    private var methodChannel: MethodChannel = MethodChannel(flutterView, METHOD_CHANNEL_BASE)

    // change language
    fun changeLanguage() {
        methodChannel.invokeMethod("updateLanguage", null)
    }

    // change text size
    fun changeTextSize(textSize: Float) {
        val map = HashMap<String, Any?>()
        // The Float scale is widened to Double before it crosses the channel.
        map["fontScale"] = textSize.toDouble()
        methodChannel.invokeMethod("setFontScale", map)
    }

    /**
     * 获取分组信息
     */
    fun getGroupInfo(type: String, callback: MethodChannel.Result) {
        val map = HashMap<String, Any?>()
        map["type"] = type
        methodChannel.invokeMethod("getGroupInfo", map, callback)
    }

    /**
     * 通知flutter登录状态
     */
    fun notifyFlutterLoginStatus(isLogin: Boolean) {
        L.e("通知flutter登录状态 $isLogin")
        val map = HashMap<String, Any?>()
        // Login state is sent as 1 or 0 rather than as a boolean.
        map["login"] = if (isLogin) 1 else 0
        methodChannel.invokeMethod("userValidity", map)
    }

    /**
     * 告知fluttermaskToken获取成功，可以刷新数据了
     */
    fun notifyFlutterGetMaskTokenSuccess() {
        L.i("userdata 告知flutter maskToken获取成功可以刷新数据")
        methodChannel.invokeMethod("refreshUserData", null)
    }

    /**
     * 通知flutter改变域名
     */
    fun changeGrayscaleHost(requestMap: Map<String, Any?>) {
        methodChannel.invokeMethod("grayscale", requestMap)
    }

    /**
     * show action alert
     */
    fun showWithButtonAlert(map: Map<String, Any?>? = null, callback: MethodChannel.Result) {
        if (map != null) {
            L.i("showAlert with button ui $map")
        }
        // A null map is sent as a null argument, and the log line is skipped in that case.
        methodChannel.invokeMethod("showWithAlert", map, callback)
    }

    /**
     * show advertisement alert
     */
    fun showAdvertisementAlert(map: Map<String, Any?>? = null, callback: MethodChannel.Result) {
        if (map != null) {
            L.i("showAlert without button ui $map")
        }
        methodChannel.invokeMethod("showWithAdAlert", map, callback)
    }


    fun changeEnvironment(grayscale: GrayScale) {
        L.e("通知flutter改变域名")
        val map = HashMap<String, Any?>()
        // This calls the same "grayscale" method as changeGrayscaleHost, but the map is built here
        // from the two GrayScale fields.
        map["addressVersion"] = grayscale.addressVersion
        map["currentENV"] = grayscale.currentENV
        methodChannel.invokeMethod("grayscale", map)
    }

    /**
     * 上传日志
     */
    fun uploadJournal() {
        methodChannel.invokeMethod("uploadLog", null)
    }

}
