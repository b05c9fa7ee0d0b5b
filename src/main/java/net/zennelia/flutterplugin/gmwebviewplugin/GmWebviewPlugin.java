/*
 * A Flutter plugin entry that, once attached to an engine, registers a WebView factory under the
 * view type net.zennelia.net/webview and keeps that factory up to date with the current activity
 * binding. The binding is passed on at activity attach and at reattach after configuration
 * changes. It is replaced with null on every detach, including engine detach. The factory is
 * created only in onAttachedToEngine, so that call must come before any activity callback.
 */
package net.zennelia.flutterplugin.gmwebviewplugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class GmWebviewPlugin implements FlutterPlugin, ActivityAware {


  WebViewFactory webViewFactory;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    this.webViewFactory = new WebViewFactory(flutterPluginBinding.getBinaryMessenger());
    flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("net.zennelia.net/webview", this.webViewFactory);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
    webViewFactory.setActivity(null);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
    this.webViewFactory.setActivity(activityPluginBinding);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    webViewFactory.setActivity(null);
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
    webViewFactory.setActivity(activityPluginBinding);
  }

  @Override
  public void onDetachedFromActivity() {
    webViewFactory.setActivity(null);
  }
}
