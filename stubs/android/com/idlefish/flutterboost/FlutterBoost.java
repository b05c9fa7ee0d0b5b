/*
 * Stand-in for FlutterBoost (not served), the host that shows Flutter pages in native containers
 * on one shared engine. The app hands it a router for pages the Flutter side opens (init); it
 * follows the app's activities, so the Flutter side's openPage starts from the activity on top.
 * The containers (BoostFlutterActivity, the containers' FlutterFragment) report when they show
 * and when they go: the engine (and so its plug-ins) stays attached to the activity that shows a
 * container (the one that showed last), and closePage reaches the top container activity.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
    /** The app's live activities, the one on top last. */
    private final List<Activity> activities = new ArrayList<>();
    /** Each container showing the engine (an activity or a fragment) with the activity it shows in. */
    private final Map<Object, Activity> shown = new LinkedHashMap<>();

    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Starts the host for the app (once a process): the router and the activities it follows; an
     * engine of an earlier start (a host running several app starts in one process) is let go, so
     * the app's start gets a new one, as a new process would.
     */
    public void init(Context context, INativeRouter router) {
        this.context = context.getApplicationContext();
        this.router = router;
        activities.clear();
        containers.clear();
        shown.clear();
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(tracker);
        }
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

    /** The activity on top (the last one created or resumed that is still alive), or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The container activities alive now, the top one last. */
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
        containerGone(container);
    }

    /** A container (activity or fragment) shows the engine in host: the engine attaches to host. */
    public void containerShown(Object container, Activity host) {
        shown.remove(container);
        shown.put(container, host);
        engineProvider().getActivityControlSurface().attachToActivity(host);
    }

    /**
     * A container no longer shows the engine: when its activity shows no other, the engine goes to
     * the activity that showed one last and still does, or attaches to none.
     */
    public void containerGone(Object container) {
        Activity host = shown.remove(container);
        if (engine == null || host == null || shown.containsValue(host)
                || engine.getActivityControlSurface().getAttachedActivity() != host) {
            return;
        }
        Activity next = null;
        for (Activity a : shown.values()) {
            if (!a.isFinishing()) {
                next = a;
            }
        }
        if (next != null) {
            engine.getActivityControlSurface().attachToActivity(next);
        } else {
            engine.getActivityControlSurface().detachFromActivity();
        }
    }

    private void toTop(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
