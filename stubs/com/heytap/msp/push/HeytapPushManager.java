// Stand-in for the OPPO/HeyTap Push SDK (vendor AAR, not served). The push service is not part of this build:
// init does nothing and no phone is reported as supporting it.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debugMode) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }
}
