// Stand-in for the 7moor customer-service SDK (com.m7.imkfsdk, not served): clears the notifications its chat
// posts. The chat is not part of this build, so there are none to clear.
package com.m7.imkfsdk.utils;

import android.content.Context;

public final class NotificationUtils {

    private NotificationUtils() {
    }

    public static NotificationUtils getInstance(Context context) {
        return new NotificationUtils();
    }

    public void clearNotification() {
    }
}
