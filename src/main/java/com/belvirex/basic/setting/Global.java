package com.belvirex.basic.setting;

import com.belvirex.basic.data.prefs.EnvironmentConfig;

/**
 * Process-wide flags: which server environment the app runs against, and the login screen's
 * verification-code state.
 */
public class Global {

    /** True while a test environment is chosen (the debug environment switch is on). */
    public static boolean sTestEnv = false;

    /** Whether the next sign-in skips the verification code. */
    public static boolean login_no_vcode = false;

    public static boolean isTestEnv() {
        sTestEnv = EnvironmentConfig.getEnabled();
        return sTestEnv;
    }

    public static boolean isPrdEnv() {
        return !isTestEnv();
    }
}
