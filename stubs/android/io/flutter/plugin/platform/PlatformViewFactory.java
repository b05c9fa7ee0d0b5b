/*
 * Stand-in for the Flutter embedding's PlatformViewFactory (io.flutter, not served): makes the
 * native view for one embedding of a view type; args are the creation params the page sends.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    /** createArgsCodec decodes the creation params; here they come as objects already (MessageCodec). */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
