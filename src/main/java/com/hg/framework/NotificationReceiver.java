/*
 * Shows the notification carried in a fired alarm's intent, under the identifier from the same
 * intent.
 */
package com.hg.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a scheduled notification's alarm and shows the notification it carries.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("com.hg.framework.NOTIFICATION_DATA");
        // An intent without the notification extra shows nothing.
        if (notification == null) {
            return;
        }
        // Defaults to 0 when missing; notifying with an id already shown replaces that
        // notification.
        int id = intent.getIntExtra("com.hg.framework.NOTIFICATION_IDENTIFIER", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
