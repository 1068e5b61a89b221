/*
 * Two tests that print instead of asserting. plugin plays the Flutter host: it attaches
 * FlutterRlLocationPlugin to an engine and an activity, sends each method call over the plugin's
 * channel, and prints every reply. library takes one fresh shipment through all four actions, its
 * images and its invoices, and prints each task's outcome through the shared Printer. Its run
 * helper polls the main looper the same way the SDK tests do, but it moves on silently if nothing
 * is heard.
 */
package com.example.flutter_rl_location_plugin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.beltara.mdp.callback.OnDownloadResultListener;
import com.beltara.mdp.callback.OnResultListener;
import com.beltara.mdp.model.Identity;
import com.beltara.mdp.model.Image;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.request.ImageUploadRequest;
import com.beltara.mdp.request.InvoiceConfirmRequest;
import com.beltara.mdp.request.MultipleTokenRequest;
import com.beltara.mdp.request.ShipmentOperationRequest;
import com.beltara.mdp.request.TokenRequest;
import com.beltara.mdp.response.GetInvoicesResponse;
import com.beltara.mdp.task.ConfirmInvoiceTask;
import com.beltara.mdp.task.DeleteImageTask;
import com.beltara.mdp.task.DownloadImageTask;
import com.beltara.mdp.task.GetImageNamesTask;
import com.beltara.mdp.task.GetInvoiceListTask;
import com.beltara.mdp.task.GetMultipleTokenTask;
import com.beltara.mdp.task.GetShipmentStatusTask;
import com.beltara.mdp.task.GetTokenTask;
import com.beltara.mdp.task.OperateShipmentTask;
import com.beltara.mdp.task.UploadImageTask;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not in the default test run: the README's example command runs it, the library half against a running server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** Does the Flutter host's part: attaches the plugin and sends it each call. */
    @Test
    public void plugin() {
        // A fully set-up Robolectric activity; its application context goes into the engine
        // binding and the activity itself into the activity binding.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine();
        FlutterRlLocationPlugin plugin = new FlutterRlLocationPlugin();
        // Attaching to the engine sets the handler on CHANNEL, which the sends below need.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), engine));
        plugin.onAttachedToActivity(() -> activity);
        Map<String, String> init = new HashMap<>();
        init.put("appId", "app");
        init.put("appSecurity", "secret");
        init.put("enterpriseSenderCode", "E1");
        init.put("environment", "debug");
        // One note, SN1, as a JSON array string; stop uses the same string so it finds the note
        // that start recorded.
        String notes = "[{\"shippingNoteNumber\":\"SN1\"}]";
        // Order matters: init comes before start, stop after start, and keepalive before
        // stopalive; locate has no handler and is answered not implemented.
        Object[][] calls = {{"init", init}, {"start", notes}, {"stop", notes}, {"keepalive", null}, {"stopalive", null}, {"locate", null}};
        for (Object[] call : calls) {
            engine.getDartExecutor().send(FlutterRlLocationPlugin.CHANNEL, new MethodCall((String) call[0], call[1]),
                    new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                            System.out.println(call[0] + " -> " + result);
                        }

                        @Override
                        public void notImplemented() {
                            System.out.println(call[0] + " -> not implemented");
                        }
                    });
            // keepalive starts Location_service through the activity, and creating it here runs
            // its onCreate; getNextStartedService also takes the intent off the queue, so each is
            // built once.
            Intent service = shadowOf(activity).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(Location_service.class, service).create();
            }
        }
    }

    /**
     * run sets name before each task, and heard is the flag run polls; the no-argument onSuccess
     * prints "success", and an invoice list prints only its total.
     */
    static class Printer implements OnResultListener, OnDownloadResultListener {
        String name;
        boolean heard;

        @Override
        public void onSuccess() {
            onSuccess("success");
        }

        @Override
        public void onSuccess(Object result) {
            heard = true;
            System.out.println(name + " -> " + (result instanceof GetInvoicesResponse ? "total "
                    + ((GetInvoicesResponse) result).getTotal() : result));
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            heard = true;
            System.out.println(name + " -> failure " + errorCode + " " + errorMessage);
        }
    }

    private final Printer printer = new Printer();

    @SafeVarargs
    private final <P> Printer run(String name, AsyncTask<P, ?, ?> task, P... params) throws Exception {
        printer.name = name;
        printer.heard = false;
        task.execute(params);
        for (int i = 0; i < 250 && !printer.heard; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return printer;
    }

    /** The SDK's tasks against the server stand-in that the README starts. */
    @Test
    public void library() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Identity e1 = new Identity("E1", "app", "key");
        // E1 signs in first; every later task acts for E1.
        run("token", new GetTokenTask(context, e1, printer), new TokenRequest(e1));
        run("tokens", new GetMultipleTokenTask(context, printer),
                new MultipleTokenRequest(Arrays.asList(e1, new Identity("E2", "app", "key"))));
        // A time-based shipment number, so repeated runs against the same server never reuse a
        // shipment already taken past pod.
        String shipment = "S" + System.currentTimeMillis();
        // A status query after each action prints the shipment's status at every step.
        for (String action : Arrays.asList("pickup", "unload", "sign", "pod")) {
            run(action, new OperateShipmentTask(context, action, shipment, "op1", printer),
                    new ShipmentOperationRequest(action, shipment, "E1", new Location(31.2, 121.5)));
            run("status", new GetShipmentStatusTask(context, printer), "E1", shipment);
        }
        // One fixed Base64 image is uploaded under both names.
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC";
        for (String name : Arrays.asList("a.png", "b.png")) {
            // Uploads are filed under the pod action, and the names, download and delete calls
            // below query that same action.
            run("upload " + name, new UploadImageTask(context, shipment, name, printer),
                    new ImageUploadRequest("E1", "pod", "op1", new Image(name, png)));
        }
        run("names", new GetImageNamesTask(context, printer), "E1", shipment, "pod");
        run("download a.png", new DownloadImageTask(context, printer), "E1", shipment, "pod", "op1", "a.png");
        run("delete b.png", new DeleteImageTask(context, "b.png", printer), "E1", shipment, "pod", "op1");
        // A one-element array so the anonymous listener can store the chosen invoice number for
        // the confirm call after run returns.
        final String[] invoiceNo = new String[1];
        run("unconfirmed invoices", new GetInvoiceListTask(context, "E1", new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object result) {
                GetInvoicesResponse invoices = (GetInvoicesResponse) result;
                // Takes the last invoice on the page; an empty list makes get(-1) throw inside the
                // callback, and invoiceNo[0] stays null.
                invoiceNo[0] = invoices.getInvoices().get(invoices.getInvoices().size() - 1).getInvoiceNo();
                printer.onSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                printer.onFailure(errorCode, errorMessage);
            }
        }), 0, 1, 100);
        // If no invoice number was stored, the confirm request carries null.
        run("confirm " + invoiceNo[0], new ConfirmInvoiceTask(context, "E1", printer),
                new InvoiceConfirmRequest(invoiceNo[0]));
        run("confirmed invoices", new GetInvoiceListTask(context, "E1", printer), 1, 1, 100);
    }
}
