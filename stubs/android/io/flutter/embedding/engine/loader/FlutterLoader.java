/*
 * Stand-in for the Flutter engine's FlutterLoader (io.flutter, not served): there is no native
 * library or Dart bundle to load here.
 */
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    private static final FlutterLoader INSTANCE = new FlutterLoader();

    public static FlutterLoader getInstance() {
        return INSTANCE;
    }

    /** Where the Dart bundle would be; there is none. */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
