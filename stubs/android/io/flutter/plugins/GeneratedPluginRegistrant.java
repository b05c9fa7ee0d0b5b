/*
 * Stand-in for the plug-in registrant that the Flutter tool generates for an app (io.flutter, not
 * served): registers the app's plug-ins on an engine. They are named here and looked up when the
 * engine starts, so a plug-in whose classes are not in the build yet is left out.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    /** Plug-ins of the new kind (FlutterPlugin), added to the engine. */
    private static final String[] PLUGINS = {
            "io.flutter.plugins.deviceinfo.DeviceInfoPlugin",
            "io.flutter.plugins.pathprovider.PathProviderPlugin",
            "com.tekartik.sqflite.SqflitePlugin",
            "com.example.gm_utils.GmUtilsPlugin",
            "net.zennelia.flutterplugin.gmwebviewplugin.GmWebviewPlugin",
    };
    /** Plug-ins of the old kind (static registerWith(Registrar)), through the shim registry. */
    private static final String[] REGISTRAR_PLUGINS = {
            "com.idlefish.flutterboost.FlutterBoostPlugin",
            "com.flutter_webview_plugin.FlutterWebviewPlugin",
            "com.solriro.gm_menu_button.GmMenuButtonPlugin",
    };

    public static void registerWith(FlutterEngine engine) {
        for (String name : PLUGINS) {
            Class<?> c = find(name);
            if (c != null) {
                try {
                    engine.getPlugins().add((FlutterPlugin) c.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
        ShimPluginRegistry shim = new ShimPluginRegistry(engine);
        for (String name : REGISTRAR_PLUGINS) {
            Class<?> c = find(name);
            if (c != null) {
                try {
                    c.getMethod("registerWith", PluginRegistry.Registrar.class).invoke(null, shim.registrarFor(name));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
