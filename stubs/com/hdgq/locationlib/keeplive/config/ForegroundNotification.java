/* Plain stand-in for the location SDK's keep-alive notification settings (not served by any registry). */
package com.hdgq.locationlib.keeplive.config;

public class ForegroundNotification {
    public ForegroundNotification(String title, String description, int iconRes,
            ForegroundNotificationClickListener listener) {
    }
}
