/*
 * Registers WebViewFactory, built with the binary messenger, as a platform-view factory under the
 * view type "net.zennelia.net/webview" so Flutter can embed those views.
 */
package net.zennelia.admin.module.flutter.base

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import net.zennelia.flutterplugin.gmwebviewplugin.WebViewFactory

object WebViewPlatformViewPlugin {

    fun register(
        registrar: PluginRegistry.Registrar,
        binaryMessenger: BinaryMessenger,
        channel: MethodChannel
    ) {
        registrar.platformViewRegistry()
                .registerViewFactory("net.zennelia.net/webview", WebViewFactory(binaryMessenger))
    }
}
