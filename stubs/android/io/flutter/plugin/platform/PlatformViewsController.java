/*
 * Stand-in for the Flutter embedding's PlatformViewsController (io.flutter, not served): keeps the
 * registered view factories and the views made from them. createView is what the engine does when
 * a Flutter page embeds a view of a registered type (here, the caller who plays the page calls it).
 */
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new LinkedHashMap<>();

    private final PlatformViewRegistry registry = (type, factory) -> {
        if (factories.containsKey(type)) {
            return false;
        }
        factories.put(type, factory);
        return true;
    };

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** Makes the view of a registered type; IllegalStateException for an unknown type or a used id. */
    public PlatformView createView(Context context, String viewType, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("no factory for view type " + viewType);
        }
        if (views.containsKey(viewId)) {
            throw new IllegalStateException("view id " + viewId + " is in use");
        }
        PlatformView view = factory.create(context, viewId, args);
        views.put(viewId, view);
        return view;
    }

    public void disposeView(int viewId) {
        PlatformView view = views.remove(viewId);
        if (view != null) {
            view.dispose();
        }
    }

    /** The Flutter view went away: every platform view is disposed. */
    public void onFlutterViewDestroyed() {
        for (PlatformView view : views.values()) {
            view.dispose();
        }
        views.clear();
    }
}
