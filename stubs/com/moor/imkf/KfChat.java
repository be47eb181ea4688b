// Stand-in for the 7moor customer-service SDK's online chat (com.moor.imkf, not served). The chat is not part of
// this build: starting it only records the visitor and the chosen service group, and no chat message arrives,
// so nothing is ever unread.
package com.moor.imkf;

import android.util.Log;

public final class KfChat {

    private static String visitorId;
    private static String group;

    private KfChat() {
    }

    /** Starts the chat for the visitor in the given service group ("" for the default group). */
    public static void start(String userId, String userName, String serviceGroup) {
        visitorId = userId;
        group = serviceGroup;
        Log.i("KfChat", "chat requested by " + userName + " (" + userId + ") in group '" + serviceGroup + "'");
    }

    /** The number of chat messages the visitor has not read. */
    public static int getUnreadCount() {
        return 0;
    }
}
