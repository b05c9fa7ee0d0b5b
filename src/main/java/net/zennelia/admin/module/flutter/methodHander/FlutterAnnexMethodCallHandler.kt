/*
 * Wraps the annex channel on the given messenger. bindAnnex installs the handler for calls coming
 * from Dart, and sendVideoId pushes a video id to Dart without waiting for a reply.
 */
package net.zennelia.admin.module.flutter.methodHander

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class FlutterAnnexMethodCallHandler(private val flutterView: BinaryMessenger) {
    companion object {
        // 跨平台方法名
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/annex"
        const val METHOD_DELETE = "delete"
        const val METHOD_BIND = "bind"
    }

    private var methodChannel: MethodChannel = MethodChannel(flutterView, METHOD_CHANNEL_BASE)

    /**
     * Setting a handler replaces any handler set earlier on this channel.
     */
    fun bindAnnex(handler: MethodChannel.MethodCallHandler) {
        methodChannel.setMethodCallHandler(handler)
    }

    fun sendVideoId( vid:String) {
        val map = HashMap<String, Any?>()
        map["vid"] = vid
        methodChannel.invokeMethod("vid", map)
    }




}
