/*
 * Stand-in for FlutterBoost's container activity (not served): a plain activity that shows an
 * empty FlutterView of the shared engine, attaches the engine (and so its plug-ins) to itself
 * while it shows (FlutterBoost hands the engine on when it is destroyed), hands them its
 * permission and activity results, and reports the page it shows
 * (getContainerUrl, getContainerUrlParams) to the Flutter side as didShowPageContainer.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;

public abstract class BoostFlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;

    public abstract String getContainerUrl();

    public abstract Map<String, Object> getContainerUrlParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterBoost.instance().containerCreated(this);
        flutterEngine = FlutterBoost.instance().engineProvider();
        FlutterBoost.instance().containerShown(this, this);
        flutterView = new FlutterView(this);
        flutterView.attachToFlutterEngine(flutterEngine);
        setContentView(flutterView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlutterBoost.instance().containerShown(this, this);
        Map<String, Object> page = new HashMap<>();
        page.put("pageName", getContainerUrl());
        page.put("params", getContainerUrlParams());
        new MethodChannel(flutterEngine.getDartExecutor(), FlutterBoostPlugin.CHANNEL)
                .invokeMethod("didShowPageContainer", page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlutterBoost.instance().containerDestroyed(this);
        flutterView.detachFromFlutterEngine();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    public Activity getActivity() {
        return this;
    }
}
