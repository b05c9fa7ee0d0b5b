/*
 * Sends a font scale from native code to Flutter over a method channel. The constructor stores the
 * messenger in a static field, so it must run before changeTextSize, which builds a new channel on
 * each call and sends setFontScale with the scale as a Double.
 */
package net.zennelia.admin.module.flutter.base;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterProductMethodCallHandle {

    final static String METHODCHANNEL = "com.solriro.flutter/base";
    static BinaryMessenger binaryMessenger;

    public FlutterProductMethodCallHandle(BinaryMessenger binaryMessenger) {
        FlutterProductMethodCallHandle.binaryMessenger = binaryMessenger;
    }

    public static void changeTextSize(float fontScale){
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("fontScale", Double.valueOf(fontScale));
        MethodChannel channel = new MethodChannel(binaryMessenger, METHODCHANNEL);
        channel.invokeMethod("setFontScale", arguments);
    }
}
