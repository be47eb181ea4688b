package com.belvirex.common.util;

import android.text.TextUtils;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.bean.FirmwareUpdateResponse;

import java.util.List;

/**
 * Version strings ("1.2.3", "V5.3.19") compared part by part, the device firmware number shown as a
 * version, and when an update reminder may show again.
 */
public final class VersionCompareUtil {

    private static final String KEY_POPUP_TIME = "app_update_popup_time_";
    private static final long DAY = 24 * 3600 * 1000L;

    private VersionCompareUtil() {
    }

    /** Whether target is a newer version than current (false when equal, older or unreadable). */
    public static boolean compare(String current, String target) {
        return compareVersion(target, current) > 0;
    }

    /** Negative, zero or positive as a is older than, equal to or newer than b. */
    static int compareVersion(String a, String b) {
        String[] pa = parts(a);
        String[] pb = parts(b);
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? number(pa[i]) : 0;
            long vb = i < pb.length ? number(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static String[] parts(String version) {
        if (TextUtils.isEmpty(version)) {
            return new String[0];
        }
        return version.trim().replaceAll("^[^0-9]+", "").split("[._-]");
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** Whether any sub-module (a lock's MCU, a second lens) of a firmware is marked behind ("Y"). */
    public static boolean subVersionsNeedUpdate(List<FirmwareUpdateResponse.SubVersionBean> subVersions) {
        if (subVersions == null) {
            return false;
        }
        for (FirmwareUpdateResponse.SubVersionBean sub : subVersions) {
            if (sub != null && "Y".equals(sub.getNeedUpdate())) {
                return true;
            }
        }
        return false;
    }

    /** A device's firmware number (one byte a part, major first: 0x01020304) as "1.2.3.4". */
    public static String versionFormat(int version) {
        return ((version >> 24) & 0xff) + "." + ((version >> 16) & 0xff) + "." + ((version >> 8) & 0xff) + "." + (version & 0xff);
    }

    /** As versionFormat(int) for a number in text; other text is returned as it is. */
    public static String versionFormat(String version) {
        if (version == null || !version.trim().matches("-?\\d+")) {
            return version;
        }
        return versionFormat((int) Long.parseLong(version.trim()));
    }

    /**
     * Whether the reminder to update to version may show now: always for a strong or forced
     * reminder (strength 2 or 3); for a normal one by intervalType: 0 every check, 1 once a day, 2
     * once a week, 3 once for this version. A true answer counts as shown.
     */
    public static boolean isNeedPopUpWindow(String version, int strength, int intervalType) {
        if (strength >= 2) {
            return true;
        }
        long now = System.currentTimeMillis();
        long last = SharedPrefsManager.getLong(KEY_POPUP_TIME + version, 0);
        boolean show;
        switch (intervalType) {
            case 1:
                show = now - last >= DAY;
                break;
            case 2:
                show = now - last >= 7 * DAY;
                break;
            case 3:
                show = last == 0;
                break;
            default:
                show = true;
        }
        if (show) {
            SharedPrefsManager.putLong(KEY_POPUP_TIME + version, now);
        }
        return show;
    }
}
