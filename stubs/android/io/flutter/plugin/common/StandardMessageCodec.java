/* Stand-in for the Flutter embedding's StandardMessageCodec (io.flutter, not served): see MessageCodec. */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
