// Stand-in for the Meizu Push SDK (com.meizu.flyme.internet:push-internal, not served). The push service is not
// part of this build: registering sends nothing and no push id ever arrives.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
