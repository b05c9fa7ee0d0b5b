/*
 * Stand-in for the sqflite Flutter plug-in (not served). No Dart page is in this repository to
 * call it, so it attaches to the engine and answers nothing.
 */
package com.tekartik.sqflite;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class SqflitePlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
