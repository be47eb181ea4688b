/*
 * Creates the high-importance notification channels that pushes are shown in, on Android 8 and
 * later.
 */
package com.belvirex.push.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification channels pushes are shown in.
 */
public final class NotificationUtil {

    private NotificationUtil() {
    }

    /** Creates (or updates) a high-importance channel; nothing before Android 8. */
    public static void createNotificationChannel(Context context, String channelId, String name, String description) {
        // Notification channels exist only from API 26 on, so older systems have nothing to
        // create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        // If the system gives no NotificationManager, the channel is silently not created.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }
}
