/*
 * Exercises the BelvirexBleManager singleton under Robolectric: how splitPackets chunks a write,
 * how the device-name filter matches, and that a connect on a manager that was never initialised
 * fails. The filter is state on the shared instance, so each case sets its own filter before
 * checking names.
 */
package com.belvirex.MYDeviceLinkCore.ble.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.MYDeviceLinkCore.ble.IBleConnectCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice;

import android.bluetooth.BluetoothGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Writes go out in MTU-sized packets; the scan's name filter; a connect before initialize fails. */
@RunWith(RobolectricTestRunner.class)
public class BelvirexBleManagerTest {

    @Test
    public void writesAreSplitIntoPacketsOfTheGivenSize() {
        // Five bytes in chunks of 2 give {1,2}, {3,4} and {5}, with the last packet holding the
        // remainder.
        List<byte[]> packets = BelvirexBleManager.splitPackets(new byte[]{1, 2, 3, 4, 5}, 2);
        assertEquals(3, packets.size());
        assertArrayEquals(new byte[]{1, 2}, packets.get(0));
        assertArrayEquals(new byte[]{5}, packets.get(2));
        // An empty write is still one (empty) packet.
        assertEquals(1, BelvirexBleManager.splitPackets(new byte[0], 20).size());
    }

    @Test
    public void nameFilterMatchesExactlyOrByPart() {
        BelvirexBleManager manager = BelvirexBleManager.getInstance();
        // With the flag true, a name matches by part and case is ignored, since the lowercase
        // qa_cam01 still matches QA_.
        manager.setDeviceNameFilter(new String[]{"QA_"}, true);
        assertTrue(manager.matchesFilter("qa_cam01"));
        // A null name never matches a filter.
        assertFalse(manager.matchesFilter(null));
        // With the flag false the whole name must match, so the longer QA_CAM01 is rejected.
        manager.setDeviceNameFilter(new String[]{"QA_CAM"}, false);
        assertFalse(manager.matchesFilter("QA_CAM01"));
        assertTrue(manager.matchesFilter("QA_CAM"));
        // A null filter list lets every name through.
        manager.setDeviceNameFilter(null, false);
        assertTrue(manager.matchesFilter("anything"));
    }

    @Test
    public void connectBeforeInitializeFails() {
        List<Integer> errors = new ArrayList<>();
        // The failure must reach onConnectFailure exactly once before connect returns, because the
        // size is asserted right after the call.
        BelvirexBleManager.getInstance().connect("00:11:22:33:44:55", new IBleConnectCallback() {
            public void onConnecting() { }
            public void onConnectSuccess(IBleDevice d, BluetoothGatt g, int s) { }
            public void onConnectFailure(IBleDevice d, int code, String msg) { errors.add(code); }
            public void onDisconnecting(IBleDevice d, BluetoothGatt g) { }
            public void onDisconnected(IBleDevice d, BluetoothGatt g, int s, boolean a) { }
            public void onServiceDiscoverySucceed(IBleDevice d, BluetoothGatt g, int s) { }
            public void onServiceDiscoveryFailed(IBleDevice d, BluetoothGatt g, String m) { }
        }, 1000);
        assertEquals(1, errors.size());
    }
}
