/*
 * Foreground service that keeps the app process running while locations are reported; the plugin's
 * keepalive and stopalive calls start and stop it, and while running it only shows a persistent
 * notification.
 */
package com.example.flutter_rl_location_plugin;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hdgq.locationlib.keeplive.config.NotificationUtils;

public class Location_service extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("开始保活");
        // The intent opens the app's launcher activity.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(getPackageName());
        // NEW_TASK is required because the activity is launched from a notification rather than
        // from an activity context.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Notification notification = NotificationUtils.createNotification(this, "位置", "司机app正在获取你的位置用于上报", R.mipmap.ic_launcher, notificationIntent);
        // startForeground needs a nonzero id, here 1; the notification stays visible until the
        // service stops.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        System.out.println("停止保活");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through startService.
        return null;
    }
}
