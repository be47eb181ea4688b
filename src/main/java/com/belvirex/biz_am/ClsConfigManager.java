package com.belvirex.biz_am;

import android.app.Application;

import com.belvirex.common.AccountManager;
import com.belvirex.common.util.AppUtil;

/**
 * The app's log (CLS) configuration at start-up: com.belvirex.ads.cls.ClsConfigManager fetches it
 * (queryClientLogConfig) for the signed-in account and this app id and starts the log SDK with it.
 */
public class ClsConfigManager {
    private ClsConfigManager() {
    }

    public static void initialize(String appId) {
        Application application = AppUtil.getApplication();
        if (application == null) {
            return;
        }
        com.belvirex.ads.cls.ClsConfigManager.initialize(application, AccountManager.getUserId(), appId,
                AppUtil.getAppVersionName(), AccountManager.getToken(), () -> kotlin.Unit.INSTANCE);
    }
}
