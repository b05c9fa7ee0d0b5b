/*
 * Stand-in for the Flutter engine's DartExecutor (io.flutter, not served). No Dart runs here: the
 * executor is the BinaryMessenger between the app's native handlers and the Flutter side, which a
 * caller plays through setDartMethodCallHandler (answers the app's invokeMethod calls) and
 * callFromDart (calls the app's handlers as a Flutter page would).
 */
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            throw new IllegalStateException("an entrypoint runs already: " + entrypoint.dartEntrypointFunctionName);
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, reply != null ? reply : IGNORE);
        } else if (reply != null) {
            reply.notImplemented();
        }
    }

    /** The Flutter side's handler for the app's calls on channel (null removes it). */
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** Calls the app's handler on channel as a Flutter page would; notImplemented when none is set. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        MethodChannel.Result r = reply != null ? reply : IGNORE;
        if (handler == null) {
            r.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), r);
        }
    }

    /** Same as callFromDart, keeping the answer in the Reply it returns. */
    public Reply callFromDart(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        callFromDart(channel, method, arguments, reply);
        return reply;
    }

    public boolean hasNativeHandler(String channel) {
        return nativeHandlers.containsKey(channel);
    }

    private static final MethodChannel.Result IGNORE = new Reply();

    /** One call's answer, as the Flutter side receives it. */
    public static class Reply implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
