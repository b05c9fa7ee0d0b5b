/*
 * Stand-in for the Flutter plug-in PathProviderPlugin (not served). No Dart page is in this repository to
 * call it, so it attaches to the engine and answers nothing.
 */
package io.flutter.plugins.pathprovider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PathProviderPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
