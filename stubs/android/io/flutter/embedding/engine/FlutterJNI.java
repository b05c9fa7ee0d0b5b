/*
 * Stand-in for the Flutter engine's JNI bridge (io.flutter, not served): no native engine is
 * loaded, so it holds nothing.
 */
package io.flutter.embedding.engine;

public class FlutterJNI {
}
