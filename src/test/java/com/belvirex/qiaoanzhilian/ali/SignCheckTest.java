/*
 * Checks that the signature check passes only when the app's certificate SHA-1 matches the
 * expected colon-separated fingerprint, and fails for an app with no signatures.
 */
package com.belvirex.qiaoanzhilian.ali;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's signature check: only the expected certificate's SHA-1 passes; an unsigned app fails. */
@RunWith(RobolectricTestRunner.class)
public class SignCheckTest {

    @Test
    public void onlyTheExpectedCertificatePasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No signatures are installed yet, so even this short fingerprint must not pass.
        assertFalse(new SignCheck(app, "94:58:90:E3").check());

        // Robolectric's mutable package info lets the test replace the signatures the package
        // manager reports for this app.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // SHA-1 of the bytes 01 02 03
        String sha1 = "70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF";
        assertTrue(new SignCheck(app, sha1).check());
        // A full-length fingerprint that differs from the installed one is refused, so length or
        // format alone never lets a value pass.
        assertFalse(new SignCheck(app, "94:58:90:E3:42:2E:66:67:8C:82:82:26:D9:B3:29:A8:28:56:70:81").check());
    }
}
