/*
 * Bridges a Flutter method channel to the LocationOpenApi location library and to a keep-alive
 * foreground service. Either registerWith (v1 embedding) or onAttachedToEngine (v2) installs the
 * handler and sets the context, while the static activity is filled by registerWith or the
 * activity callbacks. onMethodCall routes each call by name: init, start and stop hand their
 * arguments to LocationOpenApi and answer from its listener, and keepalive and stopalive start or
 * stop Location_service. All of these paths use activity, so an activity must be attached before
 * Dart calls them.
 */
package com.example.flutter_rl_location_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.keeplive.KeepLive;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;
import com.hdgq.locationlib.listener.OnResultListener;

import io.flutter.app.FlutterApplication;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterRlLocationPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Channel name used by both registration paths; the Dart side must open its channel with the
     * same string.
     */
    static final String CHANNEL = "flutter_rl_location_plugin";


    private PluginRegistry.Registrar registrar;
    /**
     * Static, so the last attached activity is shared by every plugin instance; it stays null
     * until one attaches or registerWith runs, and is null again once it detaches.
     */
    static Activity activity;
    private MethodChannel channel;
    private Context context;

    /** Used by the v2 embedding, which attaches the plugin through onAttachedToEngine. */
    public FlutterRlLocationPlugin() {
    }

    /**
     * Used by registerWith; it takes the application from the registrar's activity, so that
     * activity must be non-null when this runs.
     */
    public FlutterRlLocationPlugin(PluginRegistry.Registrar registrar, MethodChannel channel) {
        this.registrar = registrar;
        this.channel = channel;
        context = registrar.activity().getApplication();
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The channel is bound to the engine's Dart executor under CHANNEL, with this instance
        // answering every call on it.
        final MethodChannel channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(), CHANNEL);
        channel.setMethodCallHandler(this);
        // The application context, later used to build the service intents in keepAlive and
        // stopAlive and cast in initKeepAlive.
        context = binding.getApplicationContext();
        System.out.println("context的值new method");
        System.out.println(context);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL);
        channel.setMethodCallHandler(new FlutterRlLocationPlugin(registrar, channel));
        // The v1 embedding has no ActivityAware callbacks, so the shared activity is set here
        // instead.
        activity = registrar.activity();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        // After a configuration change the new activity instance replaces the old one; the detach
        // for config changes leaves the field as it was until this runs.
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    private void initKeepAlive(Result result) {
        // The cast needs the application context to be a FlutterApplication; any other Application
        // subclass throws ClassCastException here.
        FlutterApplication flutterApplication = (FlutterApplication) context;
        ForegroundNotification foregroundNotification = new ForegroundNotification(
                "位置",
                "司机app正在获取你的位置用于上报", 0,
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {

                    }
                });
        System.out.println("启动保活");
        // Runs in ENERGY mode; the KeepLiveService callbacks answer the Dart call with true when
        // the library reports working and false when it stops.
        KeepLive.startWork(flutterApplication, KeepLive.RunMode.ENERGY, foregroundNotification, new KeepLiveService() {
            @Override
            public void onWorking() {
                System.out.println("启动working");
                result.success(true);
            }
            @Override
            public void onStop() {
                System.out.println("启动stop");
                result.success(false);
            }
        });
        System.out.println("结束保活");
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // Argument shapes depend on the method: init takes a map of strings, start and stop take
        // JSON array text of shipping notes, and the keep-alive calls take none; a wrong type
        // throws ClassCastException.
        if (call.method.equals("init")) {
            startInit((Map) call.arguments, result);
        } else if (call.method.equals("start")) {
            startLocation((String) call.arguments, result);
        } else if (call.method.equals("stop")) {
            stopLocation((String) call.arguments, result);
        } else if (call.method.equals("keepalive")) {
            keepAlive(result);
        }else if (call.method.equals("stopalive")){
            stopAlive(result);
        } else {
            result.notImplemented();
        }
    }

    // Starts the foreground service that keeps the app alive while locating
    private void keepAlive(Result result){
        // The intent is built from the application context but started through the activity, so
        // activity must be attached or this throws NullPointerException; true is sent at once,
        // since startService does not wait for the service to start.
        Intent intent = new Intent(context,Location_service.class);
        activity.startService(intent);
        result.success(true);

    }
    private void stopAlive(Result result){
        // stopService on a service that is not running does nothing, and the reply is still true.
        Intent intent = new Intent(context,Location_service.class);
        activity.stopService(intent);
        result.success(true);
    }
    private void startInit(Map<String, String> args, Result result) {
        synchronized (this) {
            // Missing keys pass null to the library, as Map.get returns null for them; the monitor
            // on this is held during the library call, so init, start and stop on one plugin
            // instance do not enter it together.
            LocationOpenApi.init(
                    activity,
                    args.get("appId"),
                    args.get("appSecurity"),
                    args.get("enterpriseSenderCode"),
                    args.get("environment"),
                    new OnResultListener() {
                        @Override
                        public void onSuccess() {
                            Map<String, String> res = new HashMap<>();
                            res.put("code", "200");
                            res.put("content", "初始化成功");
                            // Both outcomes reply through success, so the Dart side tells them
                            // apart only by code: a failure with message m yields {code: "500",
                            // content: m}, and the library's errorCode is dropped.
                            result.success(res);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            Map<String, String> res = new HashMap<>();
                            res.put("code", "500");
                            res.put("content", errorMessage);
                            result.success(res);
                        }
                    });
        }
    }

    private void startLocation(String arg, Result result) {
        synchronized (this) {
            // parseArray returns null for a null or empty string, so toArray would then throw.
            List<ShippingNoteInfo> shippingNoteList = JSON.parseArray(arg, ShippingNoteInfo.class);
            // The parsed list becomes an array; the text "[]" gives a zero-length array that is
            // passed to the library unchanged.
            LocationOpenApi.start(activity, shippingNoteList.toArray(new ShippingNoteInfo[0]), new OnResultListener() {
                @Override
                public void onSuccess() {
                    Map<String, String> res = new HashMap<>();
                    res.put("code", "200");
                    res.put("content", "开始定位");
                    result.success(res);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Map<String, String> res = new HashMap<>();
                    res.put("code", "500");
                    res.put("content", errorMessage);
                    result.success(res);
                }
            });
        }
    }

    private void stopLocation(String arg, Result result) {
        synchronized (this) {
            // Parsed the same way as in startLocation, so null or empty text fails in the same
            // way.
            List<ShippingNoteInfo> shippingNoteList = JSON.parseArray(arg, ShippingNoteInfo.class);
            LocationOpenApi.stop(activity, shippingNoteList.toArray(new ShippingNoteInfo[0]), new OnResultListener() {
                @Override
                public void onSuccess() {
                    Map<String, String> res = new HashMap<>();
                    res.put("code", "200");
                    res.put("content", "结束定位");
                    result.success(res);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Map<String, String> res = new HashMap<>();
                    res.put("code", "500");
                    res.put("content", errorMessage);
                    result.success(res);
                }
            });
        }
    }
}
