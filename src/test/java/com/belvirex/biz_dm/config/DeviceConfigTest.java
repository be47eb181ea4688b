/*
 * Builds device records from an optional feature map and a legacy feature list, then checks
 * DeviceConfig's capability queries against them. With a map, cloud keys such as
 * "playback_fast_forward" decide. In local mode, numeric keys such as "10043" and "10074" decide
 * instead, and without a map the integer feature list is used. The map is read on each call, so
 * changes made after the device is built still count.
 */
package com.belvirex.biz_dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A capability is read from the device's feature map (cloud or local-mode keys) when it has one, and
 * from the legacy feature list otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {

    /**
     * Nests the data the way a device list entry does: DeviceInfo holds the map and a
     * BelvirexDeviceInfo, whose properties hold the list, and NewDeviceInfo wraps the whole.
     */
    private static NewDeviceInfo device(Map<String, String> features, Integer... featureList) {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceFeatures(features);
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setFeature_list(Arrays.asList(featureList));
        BelvirexDeviceInfo belvirexInfo = new BelvirexDeviceInfo();
        belvirexInfo.setProperties(properties);
        info.setBelvirex_info(belvirexInfo);
        return new NewDeviceInfo(info);
    }

    @Test
    public void aDeviceWithAFeatureMapIsReadFromItsCloudKeys() {
        Map<String, String> features = new HashMap<>();
        // A value listing both 2x and 4x means fast playback is supported and not limited to 2x.
        features.put("playback_fast_forward", "2x|4x");
        features.put("degree360_panoramic", "Y");
        NewDeviceInfo device = device(features);
        assertTrue(DeviceConfig.supportFastPlayback(device));
        assertFalse(DeviceConfig.onlySupport2XFastPlayBack(device));
        assertTrue(DeviceConfig.panoDevice(device));
    }

    @Test
    public void inLocalModeTheLocalKeysDecide() {
        Map<String, String> features = new HashMap<>();
        features.put("playback_fast_forward", "2x");
        features.put("10074", "2");
        NewDeviceInfo device = device(features);
        // In local mode the cloud "2x" entry is ignored, so without "10043" fast playback is off.
        // "10074" set to "2" gives equipment type 2, which isDoorLing accepts.
        device.setLocalMode(true);
        assertFalse(DeviceConfig.supportFastPlayback(device));
        assertEquals(2, DeviceConfig.supportEquipmentType(device));
        assertTrue(DeviceConfig.isDoorLing(device));
        // Adding "10043" after the device is built turns fast playback on, because the same map
        // object is read again.
        features.put("10043", "Y");
        assertTrue(DeviceConfig.supportFastPlayback(device));
    }

    @Test
    public void aLegacyDeviceUsesItsFeatureList() {
        // Feature 2041 in the list enables fast playback and 1001 does not, and a null device is
        // not panoramic.
        assertTrue(DeviceConfig.supportFastPlayback(device(null, 2041)));
        assertFalse(DeviceConfig.supportFastPlayback(device(null, 1001)));
        assertFalse(DeviceConfig.panoDevice(null));
        NewDeviceInfo a10 = device(null, 1001);
        // With the same list that lacks fast playback, setting the model to JA-A10 makes
        // isTalkSimplex true.
        a10.getDeviceInfo().getBelvirex_info().setDevice_model("JA-A10");
        assertTrue(DeviceConfig.isTalkSimplex(a10));
    }

    @Test
    public void theSpeedPickerOffersTheSpeedsTheDeviceListsOnce() {
        Map<String, String> features = new HashMap<>();
        features.put("playback_fast_forward", "2x");
        // Speeds come back upper-cased in the listed order with 1X appended. In local mode "10043"
        // supplies them, so "4X|2X" gives 4X, 2X, 1X.
        assertEquals(Arrays.asList("2X", "1X"), DeviceConfig.getSupportFastPlaybackMultipleList(device(features)));
        NewDeviceInfo local = device(features);
        local.setLocalMode(true);
        features.put("10043", "4X|2X");
        assertEquals(Arrays.asList("4X", "2X", "1X"), DeviceConfig.getSupportFastPlaybackMultipleList(local));
    }
}
