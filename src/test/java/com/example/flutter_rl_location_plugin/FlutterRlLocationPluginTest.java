/*
 * Robolectric tests of the plugin through its method channel. Before each test an activity and an
 * engine are built and the plugin is attached to both. call sends a MethodCall through the
 * engine's DartExecutor and returns what the shared Result last stored. init and the start and
 * stop calls answer with a map whose "code" entry is a string. keepalive and stopalive answer with
 * true and start or stop Location_service from the activity.
 */
package com.example.flutter_rl_location_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterRlLocationPluginTest {
    private Activity activity;
    private DartExecutor dart;
    /**
     * Overwritten by each answer; call reads it right after send, so it assumes the handler
     * answers before send returns.
     */
    private Object reply;
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
            reply = result;
        }

        @Override
        public void notImplemented() {
            reply = "notImplemented";
        }
    };

    /** The v2 embedding's start. */
    @Before
    public void attach() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine();
        dart = engine.getDartExecutor();
        FlutterRlLocationPlugin plugin = new FlutterRlLocationPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), engine));
        // The activity is needed because keepalive starts the service from it, which
        // shadowOf(activity) then observes.
        plugin.onAttachedToActivity(() -> activity);
    }

    private Object call(String method, Object arguments) {
        dart.send(FlutterRlLocationPlugin.CHANNEL, new MethodCall(method, arguments), result);
        // If the handler gave no answer, this still holds the previous call's reply.
        return reply;
    }

    private static Object code(Object reply) {
        return ((Map<?, ?>) reply).get("code");
    }

    private Object init(String appId) {
        Map<String, String> arguments = new HashMap<>();
        arguments.put("appId", appId);
        arguments.put("appSecurity", "secret");
        arguments.put("enterpriseSenderCode", "E1");
        arguments.put("environment", "debug");
        return code(call("init", arguments));
    }

    @Test
    public void initAnswers200Or500WithAnEmptyField() {
        // The code is the string "500" when appId is empty, and "200" once every field is set.
        assertEquals("500", init(""));
        assertEquals("200", init("app"));
    }

    @Test
    public void startAndStopTrackTheNotes() {
        init("app");
        assertEquals("200", code(call("start", "[{\"shippingNoteNumber\":\"SN1\"}]")));
        // Starting SN1 again is refused, and stopping SN2, which was never started, is refused
        // too.
        assertEquals("500", code(call("start", "[{\"shippingNoteNumber\":\"SN1\"}]")));
        assertEquals("200", code(call("stop", "[{\"shippingNoteNumber\":\"SN1\"}]")));
        assertEquals("500", code(call("stop", "[{\"shippingNoteNumber\":\"SN2\"}]")));
    }

    @Test
    public void keepaliveRunsTheForegroundServiceUntilStopalive() {
        // keepalive answers Boolean true, not a code map.
        assertEquals(true, call("keepalive", null));
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(Location_service.class.getName(), started.getComponent().getClassName());
        // Creating the service runs its onCreate, which must post the foreground notification.
        Location_service service = Robolectric.buildService(Location_service.class, started).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        assertEquals(true, call("stopalive", null));
        // stopalive stops the same component that keepalive started.
        assertEquals(started.getComponent(), shadowOf(activity).getNextStoppedService().getComponent());
    }

    @Test
    public void registerWithAnswersAnUnknownMethodNotImplemented() {
        // A bare DartExecutor serves as the messenger, and registerWith sets the plugin's handler
        // on it.
        DartExecutor messenger = new DartExecutor();
        FlutterRlLocationPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }
        });
        messenger.send(FlutterRlLocationPlugin.CHANNEL, new MethodCall("locate", null), result);
        // locate is not a known method, so the Result hears notImplemented.
        assertEquals("notImplemented", reply);
    }
}
