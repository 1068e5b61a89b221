/* Plain stand-in for the location SDK's keep-alive starter (not served by any registry): the
 * plugin keeps itself alive with Location_service, so this starts nothing. */
package com.hdgq.locationlib.keeplive;

import android.app.Application;

import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;

public class KeepLive {
    public enum RunMode { ENERGY }

    public static void startWork(Application application, RunMode runMode,
            ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
    }
}
