/*
 * Checks which scanned strings QrCodeUtil.isCorrectlyQrCode accepts: uppercase codes, a short
 * serial or a twenty-character id with a trailing "&" field, pass, while a too-short, lowercase,
 * web-address or empty string fails.
 */
package com.belvirex.qiaoanzhilian.ali.original.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {

    @Test
    public void takesSerialsAndUidsOnly() {
        assertTrue(QrCodeUtil.isCorrectlyQrCode("G4ABC123"));
        assertTrue(QrCodeUtil.isCorrectlyQrCode("ABCD1234EFGH5678WXYZ&pwd"));
        assertFalse(QrCodeUtil.isCorrectlyQrCode("G4"));
        assertFalse(QrCodeUtil.isCorrectlyQrCode("abcd1234efgh5678wxyz"));
        assertFalse(QrCodeUtil.isCorrectlyQrCode("https://example.org/x"));
        assertFalse(QrCodeUtil.isCorrectlyQrCode(""));
    }
}
