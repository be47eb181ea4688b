// Stand-in for the Honor Push SDK (com.hihonor.mcs:push, not served). Honor's push service is not part of this
// build: the phone is reported as not supporting it, and a token request fails, so the app takes its fallback
// channel.
package com.hihonor.push.sdk;

import android.content.Context;

public final class HonorPushClient {

    /** The error code of a token request when the push service cannot be reached. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = 8001;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitToken) {
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_NOT_AVAILABLE, "Honor push service not available");
        }
    }
}
