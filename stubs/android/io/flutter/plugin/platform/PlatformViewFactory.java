/*
 * Stand-in for the Flutter embedding's PlatformViewFactory (io.flutter, not served): makes the
 * native view for one embedding of a view type; args are the creation params the page sends.
 */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
