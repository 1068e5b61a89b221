/* Small working replacement of the location SDK's entry point (the SDK is not served by any
 * registry): checks init's arguments, then records which shipping notes are being located. */
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationOpenApi {
    private static final List<String> ENVIRONMENTS = Arrays.asList("debug", "release");
    private static final Set<String> started = new HashSet<>();
    private static String environment;

    public static void init(Context context, String appId, String appSecurity, String enterpriseSenderCode,
            String environment, OnResultListener listener) {
        if (isEmpty(appId) || isEmpty(appSecurity) || isEmpty(enterpriseSenderCode)) {
            listener.onFailure("100001", "appId, appSecurity and enterpriseSenderCode are required");
        } else if (!ENVIRONMENTS.contains(environment)) {
            listener.onFailure("100002", "unknown environment " + environment);
        } else {
            LocationOpenApi.environment = environment;
            listener.onSuccess();
        }
    }

    public static synchronized void start(Context context, ShippingNoteInfo[] notes, OnResultListener listener) {
        if (environment == null) {
            listener.onFailure("100003", "init first");
            return;
        }
        if (notes.length == 0) {
            listener.onFailure("100004", "no shipping notes");
            return;
        }
        for (ShippingNoteInfo note : notes) {
            if (isEmpty(note.getShippingNoteNumber())) {
                listener.onFailure("100004", "a shipping note has no number");
                return;
            }
            if (started.contains(note.getShippingNoteNumber())) {
                listener.onFailure("100005", note.getShippingNoteNumber() + " is started already");
                return;
            }
        }
        for (ShippingNoteInfo note : notes) {
            started.add(note.getShippingNoteNumber());
        }
        listener.onSuccess();
    }

    public static synchronized void stop(Context context, ShippingNoteInfo[] notes, OnResultListener listener) {
        for (ShippingNoteInfo note : notes) {
            if (!started.contains(note.getShippingNoteNumber())) {
                listener.onFailure("100006", note.getShippingNoteNumber() + " is not started");
                return;
            }
        }
        for (ShippingNoteInfo note : notes) {
            started.remove(note.getShippingNoteNumber());
        }
        listener.onSuccess();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
