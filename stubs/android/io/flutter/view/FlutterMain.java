/*
 * Stand-in for the Flutter embedding's FlutterMain (io.flutter, not served).
 */
package io.flutter.view;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterMain {
    public static String findAppBundlePath() {
        return FlutterLoader.getInstance().findAppBundlePath();
    }
}
