/*
 * Sends event-tracking calls to the Flutter side over a method channel opened on the given
 * messenger. Each call builds a string map with the action key and, when a location is known, its
 * coordinates, then invokes "eventTrack" with that map.
 */
package net.zennelia.admin.module.flutter.methodHander

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.App
import com.solriro.zennelia.common.utils.SystemUtils

class FlutterSystemMethodCallHandler(private val flutterView: BinaryMessenger) {

    companion object {
        // 与flutter端交互的channel
        const val METHOD_CHANNEL_BASE = "com.solriro.flutter/system"
    }

    private var methodChannel: MethodChannel = MethodChannel(flutterView, METHOD_CHANNEL_BASE)

    fun invokeMethodEventTrack(action: TrackAction) {
        val map = HashMap<String, String>()
        val location = SystemUtils.location(App.getContext())
        map["action"] = action.action
        // Without a location, only "action" is sent.
        location?.let {
            map["latitude"] = location.latitude.toString()
            map["longitude"] = location.longitude.toString()
        }
        methodChannel.invokeMethod("eventTrack", map)

    }
}
