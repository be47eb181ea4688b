/*
 * Checks that WifiUtil puts a scan result in the 2.4 GHz or 5 GHz band by its frequency in MHz:
 * 2437 is in the 2.4 GHz band, 5180 in the 5 GHz band, and a null result is not 5 GHz.
 */
package com.belvirex.common.wifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.wifi.ScanResult;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add-device Wi-Fi list tells 2.4 GHz from 5 GHz networks by frequency. */
@RunWith(RobolectricTestRunner.class)
public class WifiUtilTest {

    @Test
    public void bandsComeFromTheFrequency() {
        WifiUtil util = new WifiUtil(RuntimeEnvironment.getApplication());
        ScanResult result = new ScanResult();
        result.frequency = 2437;
        assertTrue(util.is2_4G(result));
        assertFalse(util.is5GWifi(result));
        result.frequency = 5180;
        assertTrue(util.is5GWifi(result));
        assertFalse(util.is2_4G(result));
        assertFalse(util.is5GWifi(null));
    }
}
