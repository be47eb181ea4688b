package com.belvirex.qiaoanzhilian.ali.original.utils;

import android.text.TextUtils;

/**
 * Tells whether a scanned text is the code of one of the app's own cameras that the scan screen
 * did not already take as a pairing ("1#...") or 4G id code: a 4G serial number ("G4" and more) or
 * a camera's P2P UID (20 upper-case letters and digits, before any "&" field, blanks ignored).
 */
public class QrCodeUtil {

    private static final int UID_LENGTH = 20;

    public static boolean isCorrectlyQrCode(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        if (result.length() > 2 && result.startsWith("G4")) {
            return true;
        }
        String uid = result.split("&")[0].replaceAll("\\s", "");
        return uid.length() == UID_LENGTH && uid.matches("[A-Z0-9]+");
    }
}
