/* Stand-in for the Flutter host (not served by any registry): the least that lets a host attach
 * the plugin and deliver a MethodCall to the handler set on its channel. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** The host's side: hands a call from Dart to the handler set on the channel. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
