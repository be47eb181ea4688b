package com.raldatro.lib_common_data;

/**
 * The environment (test or production) of the human-verification step that guards sending an SMS
 * code; ComponentManager sets it at start from the app's environment setting.
 */
public final class HttpVerificationCodeUtil {
    private static boolean sForTesting = false;

    private HttpVerificationCodeUtil() {
    }

    public static void setEnvConfig(boolean isTesting) {
        sForTesting = isTesting;
    }

    public static boolean isTestEnv() {
        return sForTesting;
    }
}
