/*
 * Stand-in for the Flutter embedding's MessageCodec (io.flutter, not served): how a channel's
 * messages are encoded. Here they travel as objects (BinaryMessenger), so nothing is encoded.
 */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
