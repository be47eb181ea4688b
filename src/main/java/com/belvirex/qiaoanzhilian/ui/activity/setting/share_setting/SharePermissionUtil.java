package com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting;

import android.text.TextUtils;

import java.util.TreeSet;

/**
 * The share permissions being edited on the share setting screen: the SharePermission codes that
 * are on, kept as their comma-separated decimal text (the form a device's share permission is
 * read in: a code is on when the text contains it).
 */
public final class SharePermissionUtil {
    private static final TreeSet<Integer> CODES = new TreeSet<>();

    private SharePermissionUtil() {
    }

    /** Starts editing from a device's permission text; null or empty means none is on. */
    public static void initPermission(String permission) {
        CODES.clear();
        if (TextUtils.isEmpty(permission)) return;
        for (String part : permission.split("[^0-9]+")) {
            if (!part.isEmpty()) CODES.add(Integer.parseInt(part));
        }
    }

    /** Turns one code on (status 2) or off (any other status); returns the new permission text. */
    public static String setPermission(int code, int status) {
        if (status == 2) {
            CODES.add(code);
        } else {
            CODES.remove(code);
        }
        return getPermission();
    }

    public static String getPermission() {
        return TextUtils.join(",", CODES);
    }
}
