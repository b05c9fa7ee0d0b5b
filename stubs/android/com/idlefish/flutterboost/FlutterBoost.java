/*
 * Stand-in for FlutterBoost (not served), the host that shows Flutter pages in native containers
 * on one shared engine. The app hands it a router for pages the Flutter side opens (init); the
 * containers (BoostFlutterActivity, the containers' FlutterFragment) register here, so the Flutter
 * side's openPage and closePage calls reach the router and the top container.
 */
package com.idlefish.flutterboost;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.view.FlutterMain;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    /** Opens a page that a Flutter page asked for (a native screen or another Flutter page). */
    public interface INativeRouter {
        void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                           Map<String, Object> exts);
    }

    private Context context;
    private INativeRouter router;
    private FlutterEngine engine;
    private final List<BoostFlutterActivity> containers = new ArrayList<>();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void init(Context context, INativeRouter router) {
        this.context = context.getApplicationContext();
        this.router = router;
    }

    public INativeRouter router() {
        return router;
    }

    /** The shared engine, started on first use. */
    public FlutterEngine engineProvider() {
        doInitialFlutter();
        return engine;
    }

    /** Starts the shared engine when there is none (or it was destroyed). */
    public void doInitialFlutter() {
        if (engine != null && !engine.isDestroyed()) {
            return;
        }
        engine = new FlutterEngine(context != null ? context : currentApplication());
        engine.getDartExecutor().executeDartEntrypoint(
                new DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), "main"));
    }

    /** The containers showing now, the top one last. */
    public List<BoostFlutterActivity> containers() {
        return containers;
    }

    public void containerCreated(BoostFlutterActivity container) {
        if (context == null) {
            context = container.getApplicationContext();
        }
        containers.add(container);
    }

    public void containerDestroyed(BoostFlutterActivity container) {
        containers.remove(container);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
