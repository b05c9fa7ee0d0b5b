/*
 * Holds a single web page path, an HTML file, in `url`.
 */
package net.zennelia.admin.module.flutter.base

enum class FlutterWebUrl(val url: String) {
  INTEGRAL_DETAIL("/integral-detail.html")

}
