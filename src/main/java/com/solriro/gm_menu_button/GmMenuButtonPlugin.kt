/*
 * Connects a Flutter method channel named "gm_menu_button" to a native popup menu. registerWith
 * stores the registrar and creates the shared channel in the companion object, and it must run
 * before any call arrives, because showPopMenu reads the registrar's activity and the tap listener
 * sends results back over that same channel. A "show" call carries a list of action names, and
 * each known name becomes a ShortCutItem with a fixed type number. A tap maps the type back to its
 * name and sends it to Dart as an "action" call.
 */
package com.solriro.gm_menu_button

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space

import androidx.core.content.ContextCompat

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

/** GmMenuButtonPlugin */
class GmMenuButtonPlugin(private val mContext: Context) : MethodCallHandler {
  companion object {
    /**
     * Held statically so showPopMenu can reach the current activity; being lateinit, any use
     * before registerWith throws.
     */
    private lateinit var registrar: Registrar
    /**
     * Used both to receive calls and, from the tap listener, to send "action" calls back to Dart.
     */
    lateinit var channel: MethodChannel

    @JvmStatic
    fun registerWith(registrar: Registrar) {
      GmMenuButtonPlugin.registrar = registrar
      this.channel = MethodChannel(registrar.messenger(), "gm_menu_button")

      // The handler gets the application context, which the menu items use for inflation and
      // colours.
      channel.setMethodCallHandler(GmMenuButtonPlugin(registrar.context().applicationContext))
    }
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when {
      // Replies with "Android" and the OS release string, for example "Android 10".
      call.method == "getPlatformVersion" -> result.success("Android ${android.os.Build.VERSION.RELEASE}")
      call.method == "show" -> {
        @Suppress("UNCHECKED_CAST")
        this.showPopMenu(call.arguments as ArrayList<String>)
        // Replies with null at once, because the popup is posted and shown later. The chosen
        // action arrives as a separate "action" call, not through this result.
        result.success(null)
      }
      else -> result.notImplemented()
    }
  }

  private fun showPopMenu(items: ArrayList<String>) {
    val inflater = LayoutInflater.from(mContext)
    // With attachToRoot set to true, inflate returns the activity's content root itself, so the
    // Space is looked up from that root.
    val shortCutContentView = inflater.inflate(R.layout.layout_menu_button, registrar.activity().window.decorView.findViewById(android.R.id.content) as ViewGroup, true)
    // This invisible Space is the anchor that the popup is positioned against.
    val adminButton = shortCutContentView.findViewById<Space>(R.id.space)

    // Entries are added in this fixed order whatever order the input has. Repeated names add only
    // one entry, unknown names are skipped, and an empty list leaves the menu empty.
    val dataList = mutableListOf<ShortCutItem>()

    if (items.contains("edit"))
      // Type numbers 0 to 6 must match the branches in onClick below, which turn them back into
      // names.
      dataList.add(ShortCutItem(0, R.mipmap.menu_order_edit, "编辑", ContextCompat.getColor(mContext, R.color.primary_pressed), 17, true))
    if (items.contains("print"))
      dataList.add(ShortCutItem(1, R.mipmap.menu_order_printer, "打印", ContextCompat.getColor(mContext, R.color.primary_pressed), 17, true))
    if (items.contains("duplicate"))
      dataList.add(ShortCutItem(2, R.mipmap.menu_duplicate_action, "复制到购物车", ContextCompat.getColor(mContext, R.color.primary_pressed), 17, true))
    if (items.contains("invalid"))
      dataList.add(ShortCutItem(3, R.mipmap.menu_duplicate_action, "作废", ContextCompat.getColor(mContext, R.color.primary_pressed), 17, true))
    if (items.contains("revalidate"))
      dataList.add(ShortCutItem(4, R.mipmap.menu_duplicate_action, "恢复", ContextCompat.getColor(mContext, R.color.primary_pressed), 17, true))
    if (items.contains("delete"))
      dataList.add(ShortCutItem(5, R.mipmap.menu_order_delete, "删除", ContextCompat.getColor(mContext, R.color.primary_pressed), 17, true))
    if (items.contains("share"))
      dataList.add(ShortCutItem(6, R.mipmap.menu_order_share, "分享", ContextCompat.getColor(mContext, R.color.primary_pressed), 17, true))

    // position 1: show the menu above the anchor
    ShortCutHelper.showShortCutWindow(mContext, dataList, adminButton, ShortCutContentViewGroup.TOP_RIGHT, object : OnTypeClickListener {
      override fun onClick(type: Int) {
        // A type outside 0 to 6 sends nothing to Dart.
        when(type) {
          0 -> {
            channel.invokeMethod("action", "edit")
          }
          1 -> {
            channel.invokeMethod("action", "print")
          }
          2 -> {
            channel.invokeMethod("action", "duplicate")
          }
          3 -> {
            channel.invokeMethod("action", "invalid")
          }
          4 -> {
            channel.invokeMethod("action", "revalidate")
          }
          5 -> {
            channel.invokeMethod("action", "delete")
          }
          6 -> {
            channel.invokeMethod("action", "share")
          }
        }
      }
    })
  }
}
