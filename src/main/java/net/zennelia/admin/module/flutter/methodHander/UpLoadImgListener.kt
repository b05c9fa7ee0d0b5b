/*
 * Callback for an image upload, giving either a list of URLs on success or an error message.
 */
package net.zennelia.admin.module.flutter.methodHander

interface UpLoadImgListener {
    fun success(urlList: List<String>)
    fun error(errorMessage: String)
}
