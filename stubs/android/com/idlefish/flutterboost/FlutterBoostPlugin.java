/*
 * Stand-in for FlutterBoost's plug-in (not served): the "flutter_boost" channel between the Flutter
 * side and the native containers. openPage {url, urlParams, exts, requestCode} goes to the app's
 * router, from the activity on top (FlutterBoost follows the app's activities); closePage {result}
 * sets the result (under "_flutter_result_") as the top container's and closes it, for the system
 * to hand to the container's caller.
 * The containers report the page they show as didShowPageContainer {pageName, params}.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

public class FlutterBoostPlugin {
    public static final String CHANNEL = "flutter_boost";

    @SuppressWarnings("unchecked")
    public static void registerWith(PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> {
            Map<String, Object> args = call.arguments instanceof Map ? (Map<String, Object>) call.arguments : new HashMap<>();
            List<BoostFlutterActivity> containers = FlutterBoost.instance().containers();
            BoostFlutterActivity top = containers.isEmpty() ? null : containers.get(containers.size() - 1);
            switch (call.method) {
                case "openPage": {
                    FlutterBoost.INativeRouter router = FlutterBoost.instance().router();
                    if (router == null) {
                        result.error("no_router", "FlutterBoost.init was not called", null);
                        return;
                    }
                    Context from = FlutterBoost.instance().currentActivity();
                    if (from == null) {
                        from = registrar.activity() != null ? registrar.activity() : registrar.context();
                    }
                    Object code = args.get("requestCode");
                    router.openContainer(from, (String) args.get("url"),
                            (Map<String, Object>) orEmpty(args.get("urlParams")),
                            code instanceof Number ? ((Number) code).intValue() : 0,
                            (Map<String, Object>) orEmpty(args.get("exts")));
                    result.success(true);
                    return;
                }
                case "closePage": {
                    if (top == null) {
                        result.success(false);
                        return;
                    }
                    Object pageResult = args.get("result");
                    if (pageResult instanceof Map) {
                        top.setResult(Activity.RESULT_OK,
                                new Intent().putExtra("_flutter_result_", new HashMap<>((Map<String, Object>) pageResult)));
                    }
                    top.finish();
                    result.success(true);
                    return;
                }
                default:
                    result.notImplemented();
            }
        });
    }

    private static Object orEmpty(Object map) {
        return map instanceof Map ? map : new HashMap<String, Object>();
    }
}
