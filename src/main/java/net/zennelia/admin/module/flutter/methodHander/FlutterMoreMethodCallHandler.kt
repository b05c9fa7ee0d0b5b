package net.zennelia.admin.module.flutter.methodHander

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

import net.zennelia.admin.module.flutter.bean.Coordinate

/**
 * Calls to the Flutter More page, on the channel its fragment listens on (FlutterFragmentMethodCallHandler).
 * All calls here are outgoing.
 */
class FlutterMoreMethodCallHandler(private val flutterView: BinaryMessenger) {
    companion object {
        const val METHOD_CHANNEL_MORE = "com.solriro.flutter/more"
    }

    private val methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_MORE)

    /** Shows the unread chat count on the More page. */
    fun invokeSendChatUnreadCount(count: Int) {
        methodChannel.invokeMethod("chatUnreadCount", hashMapOf("count" to count))
    }

    /**
     * Asks the More page where the item named method is, in dp: {"x", "y", "width", "height"}, y
     * being the bottom edge. An empty answer means the page is not laid out yet; a page that does
     * not know the item (or no page) means there is none.
     */
    fun getSettingCoordinate(method: String, listener: OnGetCoordinateListener) {
        methodChannel.invokeMethod(method, null, object : MethodChannel.Result {
            override fun success(result: Any?) {
                val map = result as? Map<*, *>
                if (map.isNullOrEmpty()) {
                    listener.getCoordinateNotReady()
                    return
                }
                listener.getCoordinateSuccess(
                    Coordinate(map.float("width"), map.float("height"), map.float("x"), map.float("y"))
                )
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                listener.getCoordinateNone()
            }

            override fun notImplemented() {
                listener.getCoordinateNone()
            }
        })
    }

    private fun Map<*, *>.float(key: String) = (this[key] as? Number)?.toFloat() ?: 0f
}
