/*
 * Stand-in for the Flutter embedding's ActivityAware (io.flutter, not served): a plug-in told which
 * activity hosts the engine.
 */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
