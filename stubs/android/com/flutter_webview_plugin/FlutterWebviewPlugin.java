/*
 * Stand-in for the flutter_webview_plugin plug-in (not served): the app only clears its static
 * channel when a Flutter container closes. Registering sets that channel; no calls are answered.
 */
package com.flutter_webview_plugin;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterWebviewPlugin {
    static MethodChannel channel;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), "flutter_webview_plugin");
    }
}
