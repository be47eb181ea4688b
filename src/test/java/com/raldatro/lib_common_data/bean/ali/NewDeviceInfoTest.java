/*
 * Checks how NewDeviceInfo reports its platform from the wrapped DeviceInfo's solution field.
 */
package com.raldatro.lib_common_data.bean.ali;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;

/** The platform a device answers from. */
public class NewDeviceInfoTest {

    @Test
    public void theSolutionNamesThePlatformAndNoneMeansBelvirex() {
        // A fresh DeviceInfo has no solution set, and that counts as Belvirex.
        DeviceInfo info = new DeviceInfo();
        NewDeviceInfo device = new NewDeviceInfo(info);
        assertTrue(device.isPlatformBelvirex());
        // The solution is changed after wrapping, and the answers follow, so the wrapper reads the
        // live DeviceInfo. Ali devices here start with an empty feature list.
        info.setSolution("alilv");
        assertTrue(device.isPlatformAli());
        assertFalse(device.isPlatformBelvirex());
        assertTrue(device.getFeatureList().isEmpty());
        info.setSolution("OTHER");
        assertFalse(device.isPlatformAli());
        assertFalse(device.isPlatformBelvirex());
        // A wrapper around null answers false instead of throwing.
        assertFalse(new NewDeviceInfo(null).isPlatformBelvirex());
    }

}
