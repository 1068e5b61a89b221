/* Stand-in for the Flutter host (not served by any registry): the least that lets a host attach
 * the plugin and deliver a MethodCall to the handler set on its channel. */
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
