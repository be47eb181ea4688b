/*
 * Advertises a non-connectable BLE packet carrying the adapter name, service UUID 0000fff7 and
 * manufacturer data. Every 20 seconds it stops and starts again with a new sequence byte and a new
 * name. setupBluetooth must run first, and it starts only when the adapter is on and supports
 * advertising; otherwise the advertiser stays null. destroy stops the advertisement and clears the
 * handler, which also ends the periodic updates.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.UUID;

public class BluTest {
    public BluetoothAdapter bluetoothAdapter;
    private BluetoothLeAdvertiser advertiser;
    private byte[] manufacturerData;
    private AdvertiseCallback advertiseCallback;
    private Handler handler = new Handler();
    private String TAG = "BluTest";

    @SuppressLint("MissingPermission")
    public void setupBluetooth(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
                if (advertiser != null) {
                    advertiseCallback = new MyAdvertiseCallback();

                    // 初始化manufacturerData
                    manufacturerData = new byte[]{1, 2, 3, 4};

                    advertiser.stopAdvertising(advertiseCallback);
                    startAdvertising(true);
                    // 启动周期性更新manufacturerData
                    scheduleManufacturerDataUpdate();
                }
            }
        }
    }


    /**
     * Counts updates; it builds the name used after the first one and appears in the success log.
     */
    private int nameNum = 0;

    public class MyAdvertiseCallback extends AdvertiseCallback {
        private MyAdvertiseCallback() {
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.e(TAG, "广播启动失败，errorCode = " + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.e(TAG, "广播启动成功 , nameNum : " + nameNum);
        }


    }

    /**
     * First byte of each update's manufacturer data; as a byte it wraps from 127 to -128.
     */
    private byte sequence = 0;

    // 定时更新manufacturerData
    private void scheduleManufacturerDataUpdate() {
        Runnable updateTask = new Runnable() {
            @Override
            @SuppressLint("MissingPermission")
            public void run() {
                // 更新manufacturerData为新的序列号和数据
                nameNum++;
                // On the first run nameNum becomes 1 and the data is {0, 2, 3, 4, 5}, with
                // sequence moving to 1, so the next name is demo_2011.
                manufacturerData = new byte[]{sequence++, 2, 3, 4, 5}; // 更新数据内容和序列号

                // 重新开始广播以应用更新的manufacturerData
                if (advertiser != null) {
                    advertiser.stopAdvertising(advertiseCallback);
                    startAdvertising(false);
                }

                // 调度下一次更新
                handler.postDelayed(this, 20000);
            }
        };

        handler.postDelayed(updateTask, 20000); // 初始延迟20秒后开始更新
    }

    @SuppressLint("MissingPermission")
    private void startAdvertising(boolean isFirst) {
        AdvertiseData data = new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb")))
                .addManufacturerData(0xFF, manufacturerData)
                .build();

        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        if (isFirst) {
            // The first start uses a fixed name; later starts append nameNum to a fixed prefix.
            bluetoothAdapter.setName("demo_111");
        } else {
            bluetoothAdapter.setName("demo_201" + nameNum);
        }
        Log.e(TAG, "name = " + bluetoothAdapter.getName());
        // 添加0.5秒延迟
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                advertiser.startAdvertising(settings, data, advertiseCallback);
            }
        }, 500); // 500毫秒延迟
    }

    @SuppressLint("MissingPermission")
    public void destroy() {
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
        handler.removeCallbacksAndMessages(null);
    }

}
