/*
 * Checks which firmware is treated as old, first through the static PlayerStatus.devVersion and
 * then through the overload that takes a version string.
 */
package com.belvirex.qiaoanzhilian.ali;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUtilTest {

    @Test
    public void v1FirmwareIsOldAndNewerFirmwareIsNot() {
        PlayerStatus.devVersion = DeviceUtil.getDeviceVersion("V1");
        assertTrue(FirmwareUtil.isOldVersion());
        PlayerStatus.devVersion = DeviceUtil.getDeviceVersion("V2");
        assertFalse(FirmwareUtil.isOldVersion());
        // A version of "mqtt" is not old.
        PlayerStatus.devVersion = "mqtt";
        assertFalse(FirmwareUtil.isOldVersion());
        // Lowercase "v1" passed directly also counts as old.
        assertTrue(FirmwareUtil.isOldVersion("v1"));
        assertFalse(FirmwareUtil.isOldVersion("V2"));
    }
}
