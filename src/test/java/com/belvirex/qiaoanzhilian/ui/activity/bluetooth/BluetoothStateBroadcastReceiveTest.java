package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's state broadcasts reach BluBase's listener: on and off are handed on, the states
 * between them and the other actions BluBase registers for are not.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothStateBroadcastReceiveTest {

    @Test
    public void adapterOnAndOffAreHandedOnOthersAreNot() {
        List<String> calls = new ArrayList<>();
        BluetoothStateBroadcastReceive receiver = new BluetoothStateBroadcastReceive(new BluetoothStateInterface() {
            @Override
            public void onBluetoothStateON() {
                calls.add("on");
            }

            @Override
            public void onBluetoothStateOFF() {
                calls.add("off");
            }
        });
        for (int state : new int[]{BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

        assertEquals(List.of("on", "off"), calls);
    }
}
