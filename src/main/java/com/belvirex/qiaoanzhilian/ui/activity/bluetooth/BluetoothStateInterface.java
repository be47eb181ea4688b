package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

/**
 * What BluetoothStateBroadcastReceive tells its owner (BluBase) when the phone's Bluetooth is
 * switched on or off.
 */
public interface BluetoothStateInterface {
    void onBluetoothStateON();

    void onBluetoothStateOFF();
}
