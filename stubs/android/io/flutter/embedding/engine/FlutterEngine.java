/*
 * Stand-in for the Flutter engine (io.flutter, not served). No Dart VM runs: the engine holds the
 * DartExecutor that carries method calls between the app's native handlers and the Flutter side,
 * the plug-ins attached to it, the activity hosting it, and the platform views it embeds. With
 * automatic registration it registers the app's plug-ins through io.flutter.plugins.GeneratedPluginRegistrant.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final Plugins plugins = new Plugins();
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this(context, FlutterLoader.getInstance(), new FlutterJNI(), new String[0], true);
    }

    /**
     * The loader, JNI bridge and VM arguments are ignored because no native engine starts, whereas
     * Flutter's engine initializes the loader with them and attaches the JNI bridge to a native
     * engine.
     */
    public FlutterEngine(Context context, FlutterLoader loader, FlutterJNI jni, String[] dartVmArgs,
                         boolean automaticallyRegisterPlugins) {
        this.context = context == null ? null : context.getApplicationContext();
        if (automaticallyRegisterPlugins) {
            // A missing or failing GeneratedPluginRegistrant throws here, whereas Flutter's
            // automatic registration only logs the error and goes on without the plug-ins.
            try {
                Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                        .getMethod("registerWith", FlutterEngine.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("plug-in registration failed", e);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return plugins;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Detaches every plug-in and disposes the platform views; the engine is unusable afterwards. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        // Flutter's destroy also shuts down the Dart executor and releases the native engine,
        // whereas here only the plug-ins and platform views are let go.
        plugins.detachFromActivity();
        for (FlutterPlugin plugin : new ArrayList<>(plugins.byClass.values())) {
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, this));
        }
        plugins.byClass.clear();
        platformViewsController.onFlutterViewDestroyed();
        destroyed = true;
    }

    private final class Plugins implements PluginRegistry, ActivityControlSurface {
        final Map<Class<? extends FlutterPlugin>, FlutterPlugin> byClass = new LinkedHashMap<>();
        Activity activity;
        Binding binding;

        @Override
        public void add(FlutterPlugin plugin) {
            if (byClass.containsKey(plugin.getClass())) {
                return;
            }
            byClass.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, FlutterEngine.this));
            if (binding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(binding);
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return byClass.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return byClass.get(pluginClass);
        }

        @Override
        public void attachToActivity(Activity newActivity) {
            if (newActivity == activity) {
                return;
            }
            detachFromActivity();
            activity = newActivity;
            binding = new Binding(newActivity);
            for (FlutterPlugin plugin : new ArrayList<>(byClass.values())) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onAttachedToActivity(binding);
                }
            }
        }

        @Override
        public void detachFromActivity() {
            if (activity == null) {
                return;
            }
            for (FlutterPlugin plugin : new ArrayList<>(byClass.values())) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivity();
                }
            }
            activity = null;
            binding = null;
        }

        @Override
        public Activity getAttachedActivity() {
            return activity;
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean handled = false;
            if (binding != null) {
                for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l
                        : new ArrayList<>(binding.permissionListeners)) {
                    handled |= l.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            return handled;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean handled = false;
            if (binding != null) {
                for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener l
                        : new ArrayList<>(binding.resultListeners)) {
                    handled |= l.onActivityResult(requestCode, resultCode, data);
                }
            }
            return handled;
        }
    }

    private static final class Binding implements ActivityPluginBinding {
        final Activity activity;
        final List<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionListeners = new ArrayList<>();
        final List<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();

        Binding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l) {
            permissionListeners.add(l);
        }

        @Override
        public void removeRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l) {
            permissionListeners.remove(l);
        }

        @Override
        public void addActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener l) {
            resultListeners.add(l);
        }

        @Override
        public void removeActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener l) {
            resultListeners.remove(l);
        }
    }
}
