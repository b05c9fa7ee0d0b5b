/*
 * Stand-in for the Flutter embedding's SplashScreen (io.flutter, not served): the stand-in shows
 * no splash, so nothing is asked of it.
 */
package io.flutter.embedding.android;

public interface SplashScreen {
}
