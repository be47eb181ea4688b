package com.belvirex.qiaoanzhilian.ali;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.belvirex.sdk.logger.LogUtils;

import java.security.MessageDigest;

/**
 * Checks that the installed app is signed with the expected certificate: the SHA-1 of its first
 * signing certificate, as upper-case hex pairs joined by ':' (the keytool form), must equal the
 * given one. An app with no signature, or any failure to read it, fails the check.
 */
public class SignCheck {
    private static final String TAG = "SignCheck";

    private final Context context;
    private final String expectedSha1;

    public SignCheck(Context context, String expectedSha1) {
        this.context = context;
        this.expectedSha1 = expectedSha1;
    }

    public boolean check() {
        String actual = getCertificateSha1();
        LogUtils.d(TAG, "certificate sha1: " + actual);
        return actual != null && actual.equals(expectedSha1);
    }

    private String getCertificateSha1() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "certificate read failed: " + e.getMessage());
            return null;
        }
    }
}
