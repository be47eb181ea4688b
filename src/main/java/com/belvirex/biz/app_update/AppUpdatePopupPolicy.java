package com.belvirex.biz.app_update;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.constant.CommonModelConstant;

/**
 * When the upgrade prompt must show or must not: a forced upgrade (strength 3) always shows; a
 * strong one (strength 2) the user closed stays closed.
 */
public final class AppUpdatePopupPolicy {

    private AppUpdatePopupPolicy() {
    }

    public static boolean isForceUpdate(AppUpdateResponse response) {
        return response != null && response.getUpgrade_remind_strength() == 3;
    }

    /** Whether the user already closed this strong prompt (AppUpdateDialog records it). */
    public static boolean isBlockedByStrongDismiss(AppUpdateResponse response) {
        return response != null && response.getUpgrade_remind_strength() == 2
                && SharedPrefsManager.getBoolean(CommonModelConstant.APP_UPDATE_DIALOG_SHOW_STRONG, false);
    }
}
