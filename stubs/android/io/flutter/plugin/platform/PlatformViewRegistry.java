/*
 * Stand-in for the Flutter embedding's PlatformViewRegistry (io.flutter, not served).
 */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False when the view type is taken already. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
