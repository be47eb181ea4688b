package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver BluBase registers for the adapter's state changes: the adapter turning on or off
 * is handed on to the BluetoothStateInterface given at construction.
 */
public class BluetoothStateBroadcastReceive extends BroadcastReceiver {
    private final BluetoothStateInterface mListener;

    public BluetoothStateBroadcastReceive(BluetoothStateInterface listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            mListener.onBluetoothStateON();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            mListener.onBluetoothStateOFF();
        }
    }
}
