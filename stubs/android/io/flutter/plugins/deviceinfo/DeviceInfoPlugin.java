/*
 * Stand-in for the Flutter plug-in DeviceInfoPlugin (not served). No Dart page is in this repository to
 * call it, so it attaches to the engine and answers nothing.
 */
package io.flutter.plugins.deviceinfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class DeviceInfoPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
