package net.zennelia.flutterplugin.gmwebviewplugin;

import android.content.Context;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Makes the web view that a Flutter page embeds as "net.zennelia.net/webview". The view needs the
 * activity the plug-in is attached to; without one no view can be made.
 */
public class WebViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    private ActivityPluginBinding binding;

    public WebViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    public void setActivity(ActivityPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int viewId, Object args) {
        if (binding == null) {
            throw new IllegalStateException("the web view plug-in is not attached to an activity");
        }
        return new FlutterWebView(binding.getActivity(), messenger, viewId, (Map<String, Object>) args, binding);
    }
}
