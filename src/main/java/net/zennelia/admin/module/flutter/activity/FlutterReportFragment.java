/*
 * Runs the report module on a Flutter engine of its own. onCreate builds the engine, registers its
 * plugins by hand, starts the Dart entrypoint "report" and caches the engine under that same key,
 * then adds a FlutterFragment bound to the cached engine into the child container. The engine
 * lives until onDestroy, which notifies its platform views, destroys it and clears both fields. A
 * FlutterMethodCallHandler is attached to the engine's DartExecutor in onCreate with no activity,
 * and again on each resume with the current one.
 */
package net.zennelia.admin.module.flutter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solriro.zennelia.common.utils.L;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.tekartik.sqflite.SqflitePlugin;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugins.deviceinfo.DeviceInfoPlugin;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import io.flutter.view.FlutterMain;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.zennelia.admin.R;
import net.zennelia.admin.module.flutter.base.FlutterMethodCallHandler;
import net.zennelia.flutterplugin.gmwebviewplugin.GmWebviewPlugin;

/**
 * 报表模块fragment
 */
public class FlutterReportFragment extends Fragment {
    /**
     * Serves as Dart entrypoint name, engine cache key and initial route alike.
     */
    private static final String REPORT_FLUTTER_ENGINE = "report";

    FlutterEngine flutterEngine;
    FlutterFragment fragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        L.e(" FlutterReportFragment onCreate");
        createEngine();

        FlutterFragment.CachedEngineFragmentBuilder builder = FlutterFragment.withCachedEngine(REPORT_FLUTTER_ENGINE);
        // If the reflective call fails, the builder from withCachedEngine stays in use and a plain
        // FlutterFragment is built instead of GmFlutterFragment.
        try {
            // the builder's constructor taking a fragment class is not public
            Class<?> cla = Class.forName("io.flutter.embedding.android.FlutterFragment$CachedEngineFragmentBuilder");
            Constructor<?> con = cla.getDeclaredConstructor(new Class[]{Class.class,String.class});
            con.setAccessible(true);
            builder = (FlutterFragment.CachedEngineFragmentBuilder)
                    con.newInstance(GmFlutterFragment.class,"report");
        } catch (IllegalAccessException | ClassNotFoundException | InvocationTargetException | java.lang.InstantiationException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Texture render mode draws the Flutter view into a texture rather than a surface.
        fragment = builder.renderMode(RenderMode.texture)
                .build();
        // commitAllowingStateLoss lets the transaction go through even if state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .commitAllowingStateLoss();
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().setInitialRoute("report");
            FlutterMethodCallHandler flutterMethodCallHandler = new FlutterMethodCallHandler(flutterEngine.getDartExecutor(), null);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout must hold R.id.container, which the transaction in onCreate targets.
        return inflater.inflate(R.layout.fragment_more_fresh1, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flutterEngine != null) {
            FlutterMethodCallHandler flutterMethodCallHandler = new FlutterMethodCallHandler(flutterEngine.getDartExecutor(), getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // Platform views are told the view is gone before the fragment tears down, and the engine
        // is destroyed only after super.onDestroy returns.
        flutterEngine.getPlatformViewsController().onFlutterViewDestroyed();
        super.onDestroy();
        flutterEngine.destroy();
        flutterEngine = null;
        fragment = null;
    }

    private void createEngine() {
        // The empty array means no Dart VM arguments, and false turns off automatic plugin
        // registration, so only the plugins added in registerWith are present.
        flutterEngine = new FlutterEngine(getContext(), FlutterLoader.getInstance(), new FlutterJNI(), new String[0], false);
        registerWith(flutterEngine);
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), REPORT_FLUTTER_ENGINE);
        flutterEngine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        // Putting a new engine under the same key replaces any earlier cache entry.
        FlutterEngineCache.getInstance().put(REPORT_FLUTTER_ENGINE, flutterEngine);
    }

    private void registerWith(@NonNull FlutterEngine engine) {
        ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(engine);
        engine.getPlugins().add(new DeviceInfoPlugin());
        engine.getPlugins().add(new PathProviderPlugin());
        engine.getPlugins().add(new GmWebviewPlugin());
        engine.getPlugins().add(new SqflitePlugin());
        // FlutterBoostPlugin uses the older registrar interface, so it is registered through a
        // shim registrar keyed by its class name.
        FlutterBoostPlugin.registerWith(shimPluginRegistry.registrarFor("com.idlefish.flutterboost.FlutterBoostPlugin"));
    }


}
