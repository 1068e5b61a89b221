/* Stand-in for the Flutter host (not served by any registry): the least that lets a host attach
 * the plugin and deliver a MethodCall to the handler set on its channel. */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
