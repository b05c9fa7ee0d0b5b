/*
 * Stand-in for the Flutter embedding's BinaryMessenger (io.flutter, not served). The engine itself
 * is not rebuilt: this messenger carries method calls, as objects, between the app's native
 * handlers and whoever plays the Flutter side (a test, or the start example), on named channels.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (or, with null, removes) the native handler for calls that come from the Flutter side on channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call to the Flutter side; reply (may be null) gets its answer, or notImplemented when nothing listens there. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
