/*
 * Singleton helper around BluBase that scans for a Bluetooth LE device by exact name, remembers
 * the matching device and can open a GATT connection with fixed service, read and write UUIDs.
 * getInstance replaces the static Context and BluBase on every call, so it must run before any
 * other use and all callers share that state. startSearchBtDevice resets the target and retry
 * count, arms a 5-second timeout and starts the scan; a name match stops the scan and cancels the
 * timeout, while a timeout without a match schedules a rescan one second later through
 * smartBleReconnect, up to MAX_DIRECT_RETRY times. Connection failures are passed to the
 * BlueConnectListener given when the connection was started.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.BluetoothDevInfo;
import com.belvirex.sdk.logger.LogUtils;

public class LockBlueHelp {
    private String TAG = "LockBlueHelp";
    /**
     * Static and overwritten by every getInstance call, so the last caller's context and BluBase
     * are used for all later work.
     */
    private static Context mContext;
    private static BluBase mBluBase;
    /**
     * Created when the class is initialized; every getInstance call returns this same object.
     */
    private static final LockBlueHelp mInstance = new LockBlueHelp();
    /**
     * Set when a scanned device's name matches; cleared at the start of each search and when
     * Bluetooth is switched off.
     */
    private BluetoothDevice mWantConnectBlueDevice;
    private BlueConnectListener mBlueConnectListener;

    private final String SERVICE_UUID = "000000ff-0000-1000-8000-00805f9b34fb";
    private final String READ_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    private final String WRITE_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";

    private boolean bleIsAlreadyConnected = false;

    /**
     * Caps automatic rescans after a timeout; retryCount counts them and is reset by each new
     * search.
     */
    private final int MAX_DIRECT_RETRY = 3;
    private int retryCount = 0;


    //连接发生错误或断开
    private static final int CONNECT_FAILURE = 2;

    /**
     * A Handler made with the no-argument constructor posts to the looper of the thread that
     * creates it, here the thread that first loads this class.
     */
    private Handler mScanOverTimetHandle = new Handler();
    private Handler mReconnectHandle = new Handler();

    private LockBlueHelp() {

    }


    /**
     * Removing pending work first means repeated calls collapse into a single rescan one second
     * after the last call.
     */
    private void delaySmartBleReconnect() {
        mReconnectHandle.removeCallbacksAndMessages(null);
        mReconnectHandle.postDelayed(() -> smartBleReconnect(), 1000);
    }


    /**
     * Stores both arguments in static fields before returning the shared instance.
     */
    public static LockBlueHelp getInstance(Context context, BluBase mBluBase) {
        mContext = context;
        LockBlueHelp.mBluBase = mBluBase;
        return mInstance;
    }

    private void initBleListener(String mCurBleName) {

        // Replaces whatever listener BluBase had, so only this helper receives scan and
        // adapter-state events afterwards.
        mBluBase.setBluListener(new BluBase.BluListener() {
            @Override
            public void getNoPermission(int type) {

            }

            @SuppressLint("MissingPermission")
            @Override
            public void getBleDevice(BLEDevice bleDevice) {
                LogUtils.d(TAG, " scan bleDevice==> " + bleDevice.getBluetoothDevice().getAddress()
                        + " name--> " + bleDevice.getBluetoothDevice().getName());

                // The match is an exact, case-sensitive name comparison; an empty target name or
                // an unnamed device never matches.
                if (!TextUtils.isEmpty(mCurBleName) &&
                        !TextUtils.isEmpty(bleDevice.getBluetoothDevice().getName())
                        && mCurBleName.equals(bleDevice.getBluetoothDevice().getName())) {

                    // Stopping the scan and cancelling the timeout here keeps the timeout from
                    // scheduling a rescan once the device is found.
                    mBluBase.bleManager.stopDiscoveryDevice();
                    mScanOverTimetHandle.removeCallbacksAndMessages(null);
                    mScanOverTimetHandle.removeCallbacks(scanOverTimerunnable);
                    LogUtils.d(TAG, " BLEDevice getDeviceStatus==> " + bleDevice.getDeviceStatus());
                    mWantConnectBlueDevice = bleDevice.getBluetoothDevice();
                }
            }

            @Override
            public void getBluDeviceIsNull(boolean isNull) {
            }

            @Override
            public void onBluetoothStateOFF() {
                LogUtils.d(TAG, " onBluetoothStateOFF");
                // Forgets the target, shows the disconnected toast, closes the lock link and
                // clears the connection-status map.
                mWantConnectBlueDevice = null;
                ToastUtil.showToast(mContext.getString(R.string.lock_ble_disconnected_tip));
                LockDoorBleManager.getInstance().getLockBleManager().disConnectLockClose();
                LockDoorBleManager.getInstance().clearConnectStatusMap(true);
            }

            @Override
            public void onBluetoothStateON() {
                LogUtils.d(TAG, " onBluetoothStateON");
                // A fresh search also resets retryCount to 0, so the rescan limit starts over
                // after Bluetooth comes back.
                startSearchBtDevice();
            }

            @Override
            public void getIgnore() {
            }

            @Override
            public void getClickIgnore() {

            }
        });
    }

    /**
     * Runs 5 seconds after a search starts unless a name match cancelled it first.
     */
    private Runnable scanOverTimerunnable = new Runnable() {
        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        @Override
        public void run() {
            // Skipped entirely when BluBase or its manager is absent, so no rescan is scheduled in
            // that case.
            if(mBluBase!=null&& mBluBase.bleManager!=null){
                mBluBase.bleManager.stopDiscoveryDevice();
                LogUtils.i(TAG,"停止扫描, getSearchLanDevice =  "+ LockDoorBleManager.getInstance().getSearchLanDevice().size());
                for (BluetoothDevInfo item :  LockDoorBleManager.getInstance().getSearchLanDevice()) {
                    LogUtils.i(TAG, "已扫描出来的设备 name =  "+ item.getName());
                }
                // Only a scan that found no matching device leads to a rescan.
                if(mWantConnectBlueDevice==null){
                    LogUtils.d(TAG," mWantConnectBlueDevice is null");
                    delaySmartBleReconnect();
                }
            }
        }
    };

    private void smartBleReconnect() {
        LogUtils.e(TAG," bleIsAlreadyConnected=> "+bleIsAlreadyConnected+" ,retryCount = "+retryCount);
        // A rescan is started only while retryCount is below MAX_DIRECT_RETRY; the incremented
        // count is restored after the search begins, since the search resets it.
        if (retryCount < MAX_DIRECT_RETRY) {
            // Example: after the first timeout 0 becomes 1, then 2, then 3; at 3 the check fails,
            // giving at most three rescans after the initial search.
            int nextRetry = retryCount + 1;
            LogUtils.d(TAG, " 正在重新搜索==> " + nextRetry);
            startSearchBtDevice();
            retryCount = nextRetry;
        }
    }




    /**
     * 开始连接蓝牙设备
     */

    private void startConnectBleDevice(BluetoothDevice device,BlueConnectListener blueConnectListener) {
        LogUtils.i(TAG,"开始连接蓝牙");
        // Stored before the checks, so without permission or with a null device no connection is
        // tried and the listener receives no callback.
        mBlueConnectListener=blueConnectListener;
        // Connecting requires the Android 12 Bluetooth permission set checked below.
        if (hasBlueConnectPermissionNew()) {
            if (device != null){
                // The address is set on the manager before connecting; 15000L is the connection
                // timeout in milliseconds.
                mBluBase.bleManager.setBleAddress(device.getAddress());
                mBluBase.bleManager.connectBleDevice(mContext, device, 15000L,
                        SERVICE_UUID, READ_UUID, WRITE_UUID, onBleConnectListener);
            }
        }
    }


    /**
     * 开始搜索蓝牙
     */
    private void startSearchBtDevice() {
        LogUtils.i(TAG,"开始扫描蓝牙");
        // Resetting here is why smartBleReconnect restores its count after calling this method.
        retryCount = 0;
        mWantConnectBlueDevice = null;
        // Clears any earlier timeout so only one is pending per search.
        mScanOverTimetHandle.removeCallbacksAndMessages(null);
        // 5 * 1000 = 5000 ms before scanOverTimerunnable stops the scan.
        mScanOverTimetHandle.postDelayed(scanOverTimerunnable, 5 * 1000);
        mBluBase.startSearchBtDevice();
    }


    /**
     * Public so callers can check the Android 12 Bluetooth permissions before asking for a
     * connection.
     */
    public boolean hasBlueConnectPermissionNew() {
        return PermissionUtil.checkPermissions(mContext, PermissionConstant.ANDROID_12_BLE_PERMISSIONS);
    }

    /**
     * Callback for the outcome of startConnectBleDevice.
     */
    public interface BlueConnectListener{
        void onSuccess();
        void onFail();
    }


    /**
     * Receives every GATT event for connections started here; most handlers are empty.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {

        @Override
        public void onConnecting(BluetoothGatt mBluetoothGatt1, BluetoothDevice device) {

        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectFailure(BluetoothGatt mBluetoothGatt1, BluetoothDevice device, String exception, int status) {
            Log.e(TAG, "onConnectFailure \uFF0cexception = " + exception);
            // Failures reach the caller only when a listener was stored by startConnectBleDevice.
            if (mBlueConnectListener!=null){
                mBlueConnectListener.onFail();
            }
        }

        @Override
        public void onConnectSuccess(BluetoothGatt mBluetoothGatt1, BluetoothDevice device, int status) {
            // Only logs; no BlueConnectListener method is called at this stage.
            Log.d(TAG, "设备蓝牙连接成功(但不能正常通信)");
        }

        @Override
        public void onDisConnecting(BluetoothGatt mBluetoothGatt1, BluetoothDevice device) {
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status) {
        }


        @SuppressLint("MissingPermission")
        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int status) {
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String failMsg) {
        }

        @Override
        public void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] cmd) {
        }

        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] cmd, String failMsg) {
        }

        @Override
        public void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] bytes) {
        }

        @Override
        public void onReceiveError(String errorMsg) {
        }

        @Override
        public void onMTUSetSuccess(String successMTU, int newMtu) {
        }

        @Override
        public void onMTUSetFailure(String failMTU) {
        }

        @Override
        public void onReadRssi(BluetoothGatt mBluetoothGatt1, int Rssi, int status) {

        }
    };
}
