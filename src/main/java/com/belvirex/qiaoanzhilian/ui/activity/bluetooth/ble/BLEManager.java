/*
 * Wraps one Android BluetoothAdapter for BLE scanning, GATT connection and characteristic writes,
 * held as a lazily created singleton. A scan runs the platform LE scanner beside BluBroadcast,
 * filters results by name prefix, decodes manufacturer data into BLEDevice objects and hands them
 * to an OnDeviceSearchListener until a timeout stops both. A connection moves through connectGatt,
 * a delayed discoverServices, an MTU request of 200 and then setupService, which selects the
 * characteristic and turns on notifications, with each stage reporting to one
 * OnBleConnectListener. Timeouts and retries are Runnables on two Handlers, and the shared fields
 * (current GATT, UUIDs, listener, connecting flag) are overwritten by each new connect.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBroadcast;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.ClsUtils;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 安卓4.0蓝牙管理
 */
public class BLEManager {

    private final static String TAG = "BLEManager";

    private Context mContext;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetooth4Adapter;
    /**
     * Set true once connectBleDevice2 has issued connect, and cleared on STATE_CONNECTED or by
     * either timeout Runnable; the disconnect branches read it to choose between retrying and
     * reporting a disconnect.
     */
    private boolean mIsConnectIng = false;
    /**
     * The device of the latest connect attempt; only the two timeout Runnables report it, since
     * the GATT callbacks use gatt.getDevice().
     */
    private BluetoothDevice curConnDevice;
    private OnDeviceSearchListener onDeviceSearchListener;
    /**
     * Devices already seen in the current scan, matched by BluetoothDevice equality, which
     * compares addresses; cleared at each startDiscoveryDevice so a device can be reported again
     * in a new scan.
     */
    private List<BluetoothDevice> mDatas = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance; that thread must have a Looper or construction throws. It carries the
     * scan timeout, the connect and discovery timeouts and the delayed GATT steps.
     */
    private Handler mHandler = new Handler();

    /**
     * GATT of the latest connect; connectBleDevice2 disconnects and closes the previous one before
     * replacing it.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Stored by connectBleDevice2 and read by setupService after the MTU step; compared with
     * UUID.toString(), so they must be in its lowercase hyphenated form.
     */
    private String serviceUUID;
    private String readUUID;
    private String writeUUID;
    private OnBleConnectListener onBleConnectListener;
    private BluetoothGattService bluetoothGattService;
    /**
     * Both refer to the same characteristic once setupService succeeds; sendMessage writes through
     * writeCharacteristic.
     */
    private BluetoothGattCharacteristic readCharacteristic, writeCharacteristic;
    private String deviceNameFilter;

    private BLEManager() {
    }

    /**
     * Must run before scanning or opening Bluetooth: it stores the context that the scan
     * callbacks, the permission check and BluBroadcast use, and resolves the adapter. Returns
     * false when the system has no Bluetooth service or no adapter, and later calls then return
     * early on the null adapter.
     */
    public boolean initBle(Context ctx) {
        mContext = ctx;
        if (!checkBle(ctx)) {
            return false;
        }
        return true;
    }

    /**
     * A null manager returns before the adapter field is touched; a null adapter overwrites any
     * adapter found earlier.
     */
    private boolean checkBle(Context ctx) {
        bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            LogUtils.d("xsh", " bluetoothManager==> null 111");
            return false;
        }
        bluetooth4Adapter = bluetoothManager.getAdapter();
        if (bluetooth4Adapter == null) {
            LogUtils.d("xsh", " bluetoothManager==> null 222");
            return false;
        }
        LogUtils.d(TAG, "该设备支持蓝牙4.0");
        return true;
    }

    /**
     * False both when initBle never found an adapter and when the adapter is switched off.
     */
    public boolean isEnable() {
        if (bluetooth4Adapter == null) {
            return false;
        }
        return bluetooth4Adapter.isEnabled();
    }

    /**
     * Only logs when Bluetooth is already on. With isForce it calls BluetoothAdapter.enable() and
     * only logs an exception; otherwise it asks the user through ACTION_REQUEST_ENABLE, on API 31
     * and above only when the permissions are granted and ctx is an Activity, and below 31 as a
     * plain activity started from ctx.
     */
    @SuppressLint("MissingPermission")
    public void openBluetooth(Context ctx, boolean isForce) {
        if (!isEnable()) {
            if (isForce) {
                try {
                    LogUtils.d(TAG, "直接打开手机蓝牙");
                    bluetooth4Adapter.enable();
                } catch (Exception e) {
                    LogUtils.e(TAG, "e:" + e.getMessage());
                }

            } else {
                LogUtils.d(TAG, "提示用户去打开手机蓝牙");
                if (Build.VERSION.SDK_INT >= 31) {
                    String[] perm = PermissionConstant.ANDROID_12_BLE_PERMISSIONS;
                    // The permission check uses mContext from initBle or a connect, not ctx, so
                    // one of those must have run first.
                    if (PermissionUtil.checkPermissions(mContext, perm)) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // 65544 & 0xFFFF keeps the low 16 bits, so the request code delivered to
                        // onActivityResult is 65544 - 65536 = 8; a non-Activity ctx gets no
                        // request at all.
                        if ((ctx instanceof Activity)) {
                            ((Activity) ctx).startActivityForResult(intent, 65544 & 0xFFFF);
                        }
                    } else {
                        ToastUtil.showToast(ctx.getResources().getString(R.string.nearby_permissions_not_enabled));
                    }
                } else {
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    ctx.startActivity(intent);
                }
            }

        } else {
            LogUtils.d(TAG, "手机蓝牙状态已开");
        }
    }


    /**
     * Switches the adapter off with disable(); a no-op before initBle finds an adapter.
     */
    @SuppressLint("MissingPermission")
    public void closeBluetooth() {
        if (bluetooth4Adapter == null) {
            return;
        }
        bluetooth4Adapter.disable();
    }

    /**
     * Receives platform LE scan results; stopDiscoveryDevice unregisters this same instance, so it
     * must remain the object passed to startScan.
     */
    private ScanCallback leScanCallback = new ScanCallback() {
        // Every failure reaches the listener's onScanFailed. SCAN_FAILED_ALREADY_STARTED also
        // tears down the BluBroadcast scan; SCAN_FAILED_APPLICATION_REGISTRATION_FAILED clears
        // CommonConstant.lan_scan_success and runs the full stop, which also removes the pending
        // timeout.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtils.e(TAG, "蓝牙扫描失败，errorCode = " + errorCode);
            if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                BluBroadcast.getInstance(mContext).destroy();
            }
            if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                CommonConstant.lan_scan_success = false;
                stopDiscoveryDevice();
            }
            if (onDeviceSearchListener != null) {
                onDeviceSearchListener.onScanFailed();
            }

        }

        // Reports a device at most once per scan, and only when its name starts with BQA-, BQAA-,
        // MQA-, MQAA-, DQA- or DQAA-; the RSSI kept is that of the first result that passes. Names
        // matched by isLockDeviceFromName get status and type from manufacturer data, the others
        // set the blueState preference and get a device id and scan-response fields. With no
        // search listener set, devices are recorded but nothing is decoded or reported.
        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            int rssi = result.getRssi();
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if (mDatas != null) {
                if (device == null) {
                    return;
                }
                // A device is added to mDatas before the name check and removed again when its
                // result has no name, so a later result with a name is still reported.
                if (mDatas.contains(device)) {
                    return;
                }
                mDatas.add(device);
            } else {
                return;
            }

            if (TextUtils.isEmpty(device.getName())) {
                mDatas.remove(device);
                return;
            }

            // A named device that fails this filter stays in mDatas, so it is ignored for the rest
            // of the scan even if a later result carries another name.
            if (!(device.getName().startsWith("BQA-") || device.getName().startsWith("BQAA-")
                    || isLockDeviceFromName(device.getName())
                    || isDoorbellDeviceFromName(device.getName()))) {
                return;
            }

            BLEDevice bleDevice = new BLEDevice(device, rssi);
            if (onDeviceSearchListener != null) {
                if (isLockDeviceFromName(device.getName())) {
                    refreshLockBleDeviceInfo(bleDevice, result);
                } else {
                    SharedPrefsManager.putBoolean("blueState", true);
                    bleDevice = refreshOfflineBleDeviceInfo(bleDevice, result);
                }
                onDeviceSearchListener.onDeviceFound(bleDevice);
            }


        }

        // Only results whose scan record has manufacturer data under id 65535 are changed: the
        // address passes through TypeConversion.macTran and StringsUtil.getMBQEncryptMacFromDevMac
        // to become the device id, then processScanResult may replace the object with one holding
        // the parsed scan-response fields. Without that data the device is returned as built.
        @SuppressLint("MissingPermission")
        private BLEDevice refreshOfflineBleDeviceInfo(BLEDevice bleDevice, ScanResult result) {
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord != null) {
                //离线设备 刷新mac设备id
                byte[] manufactureData = scanRecord.getManufacturerSpecificData(65535);
                if (manufactureData != null && manufactureData.length > 0) {
                    String mac = TypeConversion.macTran(result.getDevice().getAddress());
                    String mbqDeviceMac = StringsUtil.getMBQEncryptMacFromDevMac(mac);
                    LogUtils.i(TAG, "refreshOfflineBleDeviceInfo--manufactureData.length:" + manufactureData.length + ",Array:" + Arrays.toString(manufactureData));
                    LogUtils.d(TAG, "refreshOfflineBleDeviceInfo-- statusValue==>  deviceName--> " + result.getDevice().getName()
                            + " mac--> " + TypeConversion.macTran(result.getDevice().getAddress())
                            + " deviceId:" + mbqDeviceMac);
                    bleDevice.setDeviceId(mbqDeviceMac);
                    bleDevice = processScanResult(bleDevice, result);
                }
            }

            return bleDevice;
        }

        // The first manufacturer-data byte becomes the status, and with at least three bytes a
        // second byte of 1 sets type 1, otherwise type 0; without a record or data the status is
        // not set and the type stays -1. Example: {0x05, 0x01, 0x00} gives status 5, type 1;
        // {0x05, 0x01} gives status 5, type 0. The scan name is copied with setTempName in every
        // case.
        @SuppressLint("MissingPermission")
        private void refreshLockBleDeviceInfo(BLEDevice bleDevice, ScanResult result) {
            int statusValue;
            int deviceType = -1;
            ScanRecord scanRecord = result.getScanRecord();
            String mbqDeviceMac = null;
            if (scanRecord != null) {
                //门锁处理 刷新锁设备状态
                byte[] manufactureData = scanRecord.getManufacturerSpecificData(65535);
                if (manufactureData != null && manufactureData.length > 0) {

                    deviceType = 0;
                    // Masking with 0xff reads the signed byte as unsigned, so 0x85 gives 133
                    // rather than -123.
                    statusValue = manufactureData[0] & 0xff;
                    bleDevice.setDeviceStatus(statusValue);
                    if (manufactureData.length >= 3) {
                        int lowPowerVersion = manufactureData[1] & 0xff;
                        deviceType = lowPowerVersion == 1 ? 1 : 0;
                    }

                    LogUtils.d(TAG, " statusValue==> " + statusValue + " deviceName--> "
                            + result.getDevice().getName() + " deviceId:" + mbqDeviceMac + " deviceType:" + deviceType);
                }
            }
            bleDevice.setDeviceType(deviceType);
            bleDevice.setTempName(result.getDevice().getName());
        }

    };

    /**
     * Returns BluetoothAdapter.isDiscovering(), or false when no adapter is known or the call
     * throws.
     */
    @SuppressLint("MissingPermission")
    public boolean isDiscovery() {
        if (bluetooth4Adapter == null) {
            return false;
        }
        try {
            return bluetooth4Adapter.isDiscovering();
        } catch (Exception e) {
            LogUtils.e(TAG, "e:" + e.getMessage());
            return false;
        }

    }

    /**
     * Replaces the search listener and clears mDatas, then starts the platform LE scan and the
     * BluBroadcast scan together, and devices from both reach the same onDeviceFound. When the
     * adapter returns no LE scanner, as it does while Bluetooth is off, the listener hears
     * onScanFailed and neither scan starts.
     */
    @SuppressLint("MissingPermission")
    public void startDiscoveryDevice(OnDeviceSearchListener onDeviceSearchListener, long outTime) {
        if (bluetooth4Adapter == null) {
            LogUtils.e(TAG, "startDiscoveryDevice-->bluetooth4Adapter == null");
            return;
        }
        this.onDeviceSearchListener = onDeviceSearchListener;
        LogUtils.d(TAG, "开始扫描设备");
        if ((mDatas != null) && (mDatas.size() > 0)) {
            mDatas.clear();
        }
        if (bluetooth4Adapter.getBluetoothLeScanner() == null) {
            LogUtils.e(TAG, "startDiscoveryDevice-->getBluetoothLeScanner() == null");
            if (onDeviceSearchListener != null) {
                onDeviceSearchListener.onScanFailed();
            }
            return;
        }
        bluetooth4Adapter.getBluetoothLeScanner().startScan(leScanCallback);
        // Any earlier pending stop is removed first, so only this call's timeout can end the scan;
        // an outTime of 0 or less leaves both scans running until stopDiscoveryDevice.
        mHandler.removeCallbacks(stopScanRunnable);
        if (outTime > 0) {
            mHandler.postDelayed(stopScanRunnable, outTime);
        }
        // The lambda captures the method parameter, not the field, so this scan's listener keeps
        // receiving BluBroadcast results even if a later call replaces the field.
        BluBroadcast.getInstance(mContext).startScan(true, mDevice -> {
            if (onDeviceSearchListener != null) {
                onDeviceSearchListener.onDeviceFound(mDevice);
            }
        });

    }

    /** The device with what its scan response's manufacturer data tells, read as BleManagerAdapter reads it. */
    private BLEDevice processScanResult(BLEDevice bleDevice, ScanResult result) {
        // A missing or empty raw record returns the device unchanged; otherwise BleManagerAdapter
        // parses the full raw bytes with the address, and its result replaces the device.
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null || scanRecord.getBytes() == null || scanRecord.getBytes().length == 0) {
            return bleDevice;
        }
        return BleManagerAdapter.parseCustomDataInScanResponse(bleDevice, scanRecord.getBytes(), result.getDevice().getAddress());
    }

    /**
     * Fires outTime ms after startDiscoveryDevice; the listener hears onDiscoveryOutTime before
     * both scans stop.
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (onDeviceSearchListener != null) {
                onDeviceSearchListener.onDiscoveryOutTime();
            }

            stopDiscoveryDevice();
        }
    };

    /**
     * The pending timeout is removed even when no adapter is known; with an adapter, the LE scan
     * is stopped when a scanner exists and the BluBroadcast scan is destroyed.
     */
    @SuppressLint("MissingPermission")
    public void stopDiscoveryDevice() {
        mHandler.removeCallbacks(stopScanRunnable);
        if (bluetooth4Adapter == null) {
            LogUtils.e(TAG, "stopDiscoveryDevice-->bluetooth4Adapter == null");
            return;
        }
        if (leScanCallback == null) {
            LogUtils.e(TAG, "stopDiscoveryDevice-->leScanCallback == null");
            return;
        }
        LogUtils.d(TAG, "停止扫描设备");
        if (bluetooth4Adapter.getBluetoothLeScanner() != null) {
            bluetooth4Adapter.getBluetoothLeScanner().stopScan(leScanCallback);
        }
        BluBroadcast.getInstance(mContext).destroy();
    }

    /**
     * Public entry for a connection: it posts connectOutTimeRunnable for outTime ms, then
     * connects. The timeout is removed only on STATE_CONNECTED, so with outTime 15000 and a device
     * that never answers, the listener hears onConnectFailure with code -1 after 15 s, whether or
     * not retries ran in between.
     */
    @SuppressLint("MissingPermission")
    public BluetoothGatt connectBleDevice(Context ctx, BluetoothDevice bluetoothDevice, long outTime, String serviceUUID, String readUUID, String writeUUID, OnBleConnectListener onBleConnectListener) {
        DISTANCE_CONNECT_TIME = outTime;
        LogUtils.d("connectBleDevice outTime:" + DISTANCE_CONNECT_TIME);
        mHandler.postDelayed(connectOutTimeRunnable, DISTANCE_CONNECT_TIME);
        return connectBleDevice2(ctx, bluetoothDevice, outTime, serviceUUID, readUUID, writeUUID, onBleConnectListener);
    }

    /**
     * Written by every connectBleDevice call and read by the timeout log and by each retry.
     */
    private static long DISTANCE_CONNECT_TIME = 15 * 1000;
    /**
     * Reset when connectGatt is issued and again on STATE_CONNECTED, so the two logged costs
     * measure the connect, then the time from connect to service setup.
     */
    private long startConnectTime;
    /**
     * Service-discovery timeout counted from STATE_CONNECTED; it includes the 600 ms wait before
     * discoverServices.
     */
    private static final long MAX_CONNECT_TIME = 10 * 1000;

    /**
     * Ends an attempt that has not reached STATE_CONNECTED: disconnects and closes the current
     * GATT, cancels any queued retry and reports onConnectFailure with code -1. It returns
     * silently when no GATT exists.
     */
    private Runnable connectOutTimeRunnable = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (mBluetoothGatt == null) {
                LogUtils.e(TAG, "connectOuttimeRunnable-->mBluetoothGatt == null");
                return;
            }
            mIsConnectIng = false;
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            retryHandler.removeCallbacks(retryRunnable);
            LogUtils.e(TAG, "连接" + DISTANCE_CONNECT_TIME + "毫秒超时");
            if (onBleConnectListener != null) {
                onBleConnectListener.onConnectFailure(mBluetoothGatt, curConnDevice, "连接超时！", -1);
            }
        }
    };


    /**
     * Shared by the first connect and by retries. A null device falls back to the address from
     * setBleAddress, and with neither it returns null before any state changes. It stores the
     * UUIDs, listener and context for the later callbacks, opens a new GATT with autoConnect false
     * and marks the attempt as connecting. Exceptions from the GATT calls are logged and the
     * current mBluetoothGatt, possibly null, is returned.
     */
    @SuppressLint("MissingPermission")
    private BluetoothGatt connectBleDevice2(Context ctx, BluetoothDevice bluetoothDevice, long outTime, String serviceUUID, String readUUID, String writeUUID, OnBleConnectListener onBleConnectListener) {
        LogUtils.i(TAG, "connectBleDevice() ");
        if (bluetoothDevice == null) {
            LogUtils.e(TAG, "connectBleDevice()-->bluetoothDevice == null");
            if (TextUtils.isEmpty(mBleAddress)) {
                return null;
            }
        }
        this.serviceUUID = serviceUUID;
        this.readUUID = readUUID;
        this.writeUUID = writeUUID;
        this.onBleConnectListener = onBleConnectListener;
        mContext = ctx;
        // The stored address must be a valid Bluetooth address, since getRemoteDevice rejects
        // anything else with IllegalArgumentException.
        if (bluetoothDevice == null && !TextUtils.isEmpty(mBleAddress)) {
            bluetoothDevice = getBluetoothDeviceFromAddress(ctx, mBleAddress);
        }
        this.curConnDevice = bluetoothDevice;

        LogUtils.d(TAG, "开始准备连接：" + bluetoothDevice.getName()
                + "-->" + bluetoothDevice.getAddress());
        try {
            // The previous client is disconnected and closed first, so the manager holds one open
            // GATT at a time.
            if (mBluetoothGatt != null) {
                LogUtils.e(TAG, "mBluetoothGatt != null,mBluetoothGatt close");
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            // API 26 and above pins both the LE transport and the 1M PHY, API 23 to 25 pins only
            // the LE transport, and older releases choose neither.
            if (Build.VERSION.SDK_INT >= 26) { //安卓8.0才支持的方法(传输类型)

                mBluetoothGatt = bluetoothDevice.connectGatt(ctx, false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);

            } else if (Build.VERSION.SDK_INT >= 23) {
                mBluetoothGatt = bluetoothDevice.connectGatt(ctx, false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = bluetoothDevice.connectGatt(ctx, false, bluetoothGattCallback);
            }
            mBluetoothGatt.connect();
            startConnectTime = System.currentTimeMillis();
            // GATTs for names starting MQA- or MQAA-, or for addresses LockDoorBleManager
            // recognises, are shared with it; lockSendMessage and disConnectLock then act on this
            // same object.
            if (isLockDeviceFromName(bluetoothDevice.getName()) || LockDoorBleManager.getInstance().isMbqLockFromMac(bluetoothDevice.getAddress())) {
                LockDoorBleManager.getInstance().setBluetoothGatt(mBluetoothGatt);
            }
            mIsConnectIng = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "e:" + e.getMessage());
        }
        return mBluetoothGatt;
    }

    /**
     * One callback object for every GATT this manager opens; it drives the connect, discover, MTU
     * and setup sequence and forwards results to the current OnBleConnectListener. GATT callbacks
     * arrive on a Bluetooth binder thread, so the later steps are posted to mHandler.
     */
    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {

        // On STATE_CONNECTED it schedules discoverServices after 600 ms and the discovery timeout,
        // clears the connecting flag, tells the listener and removes both the retry and the
        // connect timeout. On STATE_DISCONNECTED the status decides whether the listener hears a
        // disconnect or a retry is scheduled. Connecting and disconnecting states are only
        // forwarded.
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LogUtils.i(TAG, "status:" + status + ",newState:" + newState + ",mIsConnectIng = " + mIsConnectIng);
            BluetoothDevice bleDevice = gatt.getDevice();
            LogUtils.d(TAG, "连接的设备：" + bleDevice.getName());
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtils.i(TAG, "连接成功");

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean discoverServices = gatt.discoverServices();
                        LogUtils.d(TAG, "gatt.discoverServices():" + discoverServices);
                    }
                }, 600);
                mHandler.postDelayed(serviceDiscoverOutTimeRunnable, MAX_CONNECT_TIME);
                mIsConnectIng = false; // 连接成功，设置标志位
                Log.d("SyncDataThread finish", "onConnectSuccess coast time:" + (System.currentTimeMillis() - startConnectTime));
                startConnectTime = System.currentTimeMillis();

                if (onBleConnectListener != null) {
                    onBleConnectListener.onConnectSuccess(gatt, bleDevice, status);
                }
                retryHandler.removeCallbacks(retryRunnable);
                mHandler.removeCallbacks(connectOutTimeRunnable);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                //第一步 刷新缓存
                ClsUtils.refreshDeviceCache(gatt);
                gatt.close();
                // Status 133 reports onDisConnectSuccess when no attempt is connecting, retries
                // while connecting unless the context is an MBQLockDetailActivity, and in that
                // last case reports nothing. mContext must be an Activity here, because the cast
                // runs before instanceof.
                if (status == 133) {
                    LogUtils.e(TAG, "无法连接 -133 - 可能是距离过远或设备未开启");
                    // 连接失败但在连接过程中，尝试再次连接
                    if (!mIsConnectIng) {
                        if (onBleConnectListener != null) {
                            onBleConnectListener.onDisConnectSuccess(gatt, bleDevice, status);
                        }
                    } else {
                        // 门锁详情页不在此处重连
                        if (!(((Activity) mContext) instanceof MBQLockDetailActivity)) {
                            retryConnection(bleDevice);
                        }

                    }

                } else if (status == 62) {
                    if (onBleConnectListener != null) {
                        LogUtils.e(TAG, "连接成功服务未发现断开status:" + status);
                    }
                    // Status 62 triggers a retry only on MBQLockDetailActivity while a connect is
                    // still in progress. Otherwise it is reported as a disconnect.
                    if (((Activity) mContext) instanceof MBQLockDetailActivity && mIsConnectIng) {
                        LogUtils.w(TAG, "z1门锁主页且连接后返回status:" + status + ",进行重连");
                        retryConnection(bleDevice);
                    } else if (onBleConnectListener != null) {
                        onBleConnectListener.onDisConnectSuccess(gatt, bleDevice, status);
                    }
                } else if (status == 0) {
                    if (onBleConnectListener != null) {
                        onBleConnectListener.onDisConnectSuccess(gatt, bleDevice, status);
                    }
                } else if (status == 8) {
                    LogUtils.e(TAG, "因为距离远或者电池无法供电断开连接");
                    if (!mIsConnectIng) {
                        if (onBleConnectListener != null) {
                            onBleConnectListener.onDisConnectSuccess(gatt, bleDevice, status);
                        }
                    } else {
                        ((Activity) mContext).runOnUiThread(
                                () -> {
                                    retryConnection(bleDevice);
                                }
                        );
                    }
                } else if (status == 34) {
                    if (onBleConnectListener != null) {
                        onBleConnectListener.onDisConnectSuccess(gatt, bleDevice, status);
                    }
                } else {
                    if (onBleConnectListener != null) {
                        onBleConnectListener.onDisConnectSuccess(gatt, bleDevice, status);
                    }
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                LogUtils.d(TAG, "正在连接...");
                if (onBleConnectListener != null) {
                    onBleConnectListener.onConnecting(gatt, bleDevice);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                LogUtils.d(TAG, "正在断开...");
                if (onBleConnectListener != null) {
                    onBleConnectListener.onDisConnecting(gatt, bleDevice);
                }
            }
        }


        // Fires MAX_CONNECT_TIME after STATE_CONNECTED unless onServicesDiscovered removes it. It
        // only disconnects, so close follows in the STATE_DISCONNECTED branch when the stack
        // reports the drop; the listener hears onConnectFailure with code -1.
        private Runnable serviceDiscoverOutTimeRunnable = new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                if (mBluetoothGatt == null) {
                    LogUtils.e(TAG, "connectOuttimeRunnable-->mBluetoothGatt == null");
                    return;
                }
                mIsConnectIng = false;
                mBluetoothGatt.disconnect();
                if (onBleConnectListener != null) {
                    LogUtils.d(TAG, "发现服务超时");
                    onBleConnectListener.onConnectFailure(mBluetoothGatt, curConnDevice, "发现服务超时！", -1);
                }
            }
        };

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            // The discovery timeout is cancelled whatever the status. On failure no MTU request
            // follows; the link is dropped and the listener hears onServiceDiscoveryFailed.
            mHandler.removeCallbacks(serviceDiscoverOutTimeRunnable);

            // The agreed MTU arrives in onMtuChanged, which continues the setup.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                //服务发现成功后请求MTU
                gatt.requestMtu(200);
            } else {
                gatt.disconnect();
                if (onBleConnectListener != null) {
                    onBleConnectListener.onServiceDiscoveryFailed(gatt, gatt.getDevice(), "获取服务特征异常");
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            LogUtils.d(TAG, "读status: " + status);

        }

        // Reports by status: 0 gives onWriteSuccess, 257 gives onWriteFailure, 3 only logs, and
        // any other status reaches no listener method. A null characteristic value ends the
        // callback before any report.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            byte[] characteristicValue = characteristic.getValue();
            if (characteristicValue == null) {
                LogUtils.e(TAG, "characteristic.getValue() == null");
                return;
            }
            String str = TypeConversion.bytes2HexString(characteristicValue);
            if (status == 0) { //写入成功
                Log.w(TAG, "写入成功：" + str);
                if (onBleConnectListener != null) {
                    onBleConnectListener.onWriteSuccess(gatt, gatt.getDevice(), characteristicValue);
                }
            } else if (status == 257) {
                LogUtils.e(TAG, "写入失败：" + str);
                if (onBleConnectListener != null) {
                    onBleConnectListener.onWriteFailure(gatt, gatt.getDevice(), characteristicValue, "写入失败");
                }
            } else if (status == 3) { //写入权限
                LogUtils.e(TAG, "没有权限！");
            }
        }

        // Every notification is forwarded with its raw bytes; the hex-to-text conversion serves
        // only the log.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] msgBytes = characteristic.getValue();
            Log.w(TAG, "收到数据str:" + TypeConversion.hexString2String(TypeConversion.bytes2HexString(msgBytes)));
            if (onBleConnectListener != null) {
                onBleConnectListener.onReceiveMessage(gatt, gatt.getDevice(), characteristic, msgBytes);
            }
        }

        /**
         * 向设备申请MTU大小后的回调，
         * mtu:该参数与设备协商后获得的mtu，
         * status:该参数表示本次调用是否成功，status=0（GATT_SUCCESS）成功
         */
        @SuppressLint("MissingPermission")
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Setup continues only when discovery left services on the gatt. On success
            // setSetupService runs 100 ms later on mHandler; on GATT_FAILURE the listener hears
            // onMTUSetFailure; other statuses are ignored. The reported size subtracts the 3-byte
            // ATT header, so a granted 200 shows as 197.
            super.onMtuChanged(gatt, mtu, status);
            LogUtils.d(TAG, "onMtuChanged gatt:" + gatt + ",mtu:" + mtu + ",status:" + status);
            if (gatt.getServices() != null && !gatt.getServices().isEmpty()) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mHandler.postDelayed(() -> setSetupService(gatt, mtu, status), 100);
                } else if (status == BluetoothGatt.GATT_FAILURE) {
                    int realMtu = mtu - 3;
                    LogUtils.e(TAG, "设置MTU值失败：" + realMtu + ",status" + status);
                    if (onBleConnectListener != null) {
                        onBleConnectListener.onMTUSetFailure("设置MTU值失败：" + realMtu + "   status：" + status);
                    }
                }
            }
        }

        // Only a successful read reaches onReadRssi; GATT_FAILURE is logged and other statuses are
        // dropped.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "读取RSSI值成功，RSSI值：" + rssi + ",status" + status);
                if (onBleConnectListener != null) {
                    onBleConnectListener.onReadRssi(gatt, rssi, status);
                }
            } else if (status == BluetoothGatt.GATT_FAILURE) {
                Log.w(TAG, "读取RSSI值失败，status：" + status);

            }

        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            LogUtils.d(TAG, "onReliableWriteCompleted");
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
        }

    };

    /**
     * Last step after the MTU exchange: it runs setupService with the stored UUIDs, reports
     * onServiceDiscoverySucceed or onServiceDiscoveryFailed, and in both cases follows with
     * onMTUSetSuccess carrying the payload size. Example: mtu 185 reports 182.
     */
    private void setSetupService(BluetoothGatt gatt, int mtu, int status) {
        boolean setupService = setupService(gatt, serviceUUID, readUUID, writeUUID);

        if (setupService) {
            if (onBleConnectListener != null) {
                Log.d("SyncDataThread finish", "onServiceDiscoverySucceed coast time:" + (System.currentTimeMillis() - startConnectTime));
                onBleConnectListener.onServiceDiscoverySucceed(gatt, gatt.getDevice(), status);
            }
        } else {
            if (onBleConnectListener != null) {
                Log.d("SyncDataThread finish", "onServiceDiscoveryFailed coast time:" + (System.currentTimeMillis() - startConnectTime));
                onBleConnectListener.onServiceDiscoveryFailed(gatt, gatt.getDevice(), "获取服务特征异常");
            }
        }
        if (onBleConnectListener != null) {
            int realMtu = mtu - 3;
            onBleConnectListener.onMTUSetSuccess("设置后新的MTU值 = " + realMtu + "   status = " + status, realMtu);
        }
    }

    /**
     * 根据蓝牙地址获取设备
     *
     * @param address 蓝牙地址
     */
    @SuppressLint("MissingPermission")
    private BluetoothDevice getBluetoothDeviceFromAddress(Context ctx, String address) {
        // Replaces the stored manager and adapter with fresh ones from ctx, so later scans and
        // isEnable use them as well.
        bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetooth4Adapter = bluetoothManager.getAdapter();
        Log.i("BLEManager", "mBleAddress:" + address);
        return bluetooth4Adapter.getRemoteDevice(address);
    }


    /**
     * 查找服务及读写特征，并开启通知
     *
     * @param readUUID  读服务UUID
     * @param writeUUID 写服务UUID
     */
    @SuppressLint("MissingPermission")
    private boolean setupService(final BluetoothGatt bluetoothGatt, String serviceUUID, String readUUID,
                                 String writeUUID) {
        // Returns true once the service and characteristic are found and notification writes have
        // been issued; null gatt, null serviceUUID, a missing service or null read/write UUIDs
        // return false.
        if (bluetoothGatt == null) {
            LogUtils.e(TAG, "setupService()-->bluetoothGatt == null");
            return false;
        }
        if (serviceUUID == null) {
            LogUtils.e(TAG, "setupService()-->serviceUUID == null");
            return false;
        }
        // Fields are cleared first, so a failed setup leaves them null and sendMessage returns
        // false rather than writing to a characteristic from an earlier device.
        this.bluetoothGattService = null;
        this.readCharacteristic = null;
        this.writeCharacteristic = null;
        List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
        // UUID.toString() is lowercase, so serviceUUID must be lowercase to match; when several
        // services match, the last one wins.
        for (BluetoothGattService gattService : gattServices) {
            if (gattService.getUuid().toString().equals(serviceUUID)) {
                this.bluetoothGattService = gattService;
            }
        }
        if (bluetoothGattService == null) {
            LogUtils.e(TAG, "setupService()-->bluetoothGattService == null");
            return false;
        }
        if ((readUUID == null) || (writeUUID == null)) {
            LogUtils.e(TAG, "setupService()-->readUUID == null || writeUUID == null");
            return false;
        }
        List<BluetoothGattCharacteristic> gattCharacteristics = bluetoothGattService.getCharacteristics();
        // The characteristic matching readUUID serves as both read and write target and is also
        // handed to LockDoorBleManager for lockSendMessage; writeUUID is only checked for null
        // above.
        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            if (gattCharacteristic.getUuid().toString().equals(readUUID)) {
                this.readCharacteristic = gattCharacteristic;
                this.writeCharacteristic = gattCharacteristic;

                LockDoorBleManager.getInstance().setWriteCharacteristic(writeCharacteristic);
                Log.e(TAG, "支持读写特性");
            }
        }
        if (readCharacteristic == null) {
            LogUtils.e(TAG, "setupService()-->readCharacteristic == null");
            return false;
        }
        if (writeCharacteristic == null) {
            LogUtils.e(TAG, "setupService()-->writeCharacteristic == null");
            return false;
        }
        // setCharacteristicNotification enables delivery on the phone side; the device is told by
        // writing ENABLE_NOTIFICATION_VALUE to each descriptor of the characteristic.
        enableNotification(true, bluetoothGatt, readCharacteristic);
        List<BluetoothGattDescriptor> descriptors = readCharacteristic.getDescriptors();
        for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptors) {
            if (bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
            }
        }
        return true;
    }


    /**
     * Changes only the local Android subscription for the characteristic; nothing is sent to the
     * device, and null arguments are logged and ignored.
     */
    public void enableNotification(boolean enable, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null) {
            LogUtils.e(TAG, "enableNotification-->gatt == null");
            return;
        }
        if (characteristic == null) {
            LogUtils.e(TAG, "enableNotification-->characteristic == null");
            return;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);
    }

    /**
     * Only disconnects; close and the cache refresh happen in onConnectionStateChange when
     * STATE_DISCONNECTED arrives, and the listener hears the disconnect there.
     */
    @SuppressLint("MissingPermission")
    public void disConnectDevice() {
        if (mBluetoothGatt == null) {
            LogUtils.e(TAG, "disConnectDevice-->bluetoothGatt == null");
            return;
        }
        LogUtils.i(TAG, "断开蓝牙连接");
        mBluetoothGatt.disconnect();
    }


    /**
     * Acts on the GATT LockDoorBleManager holds, which can differ from this manager's current
     * GATT; that reference stays set.
     */
    @SuppressLint("MissingPermission")
    public void disConnectLock() {
        BluetoothGatt bluetoothGatt = LockDoorBleManager.getInstance().getBluetoothGatt();
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            LogUtils.d(TAG, " disconnect lock connect");
        } else {
            LogUtils.d("BLEManager", " lock bluetoothGatt is null");
        }
    }

    /**
     * Also closes that GATT and clears LockDoorBleManager's reference, after which lockSendMessage
     * returns false until a new connect shares a GATT again.
     */
    @SuppressLint("MissingPermission")
    public void disConnectLockClose() {
        BluetoothGatt bluetoothGatt = LockDoorBleManager.getInstance().getBluetoothGatt();
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            LockDoorBleManager.getInstance().setBluetoothGatt(null);
            LogUtils.d(TAG, " disconnect lock connect");
        } else {
            LogUtils.d("BLEManager", " lock bluetoothGatt is null");
        }
    }

    /**
     * Writes with response through the characteristic chosen by setupService on this manager's
     * GATT. Returns false when setup has not succeeded or no GATT exists; otherwise returns
     * whether writeCharacteristic started the write, while the outcome comes later through
     * onCharacteristicWrite.
     */
    @SuppressLint("MissingPermission")
    public boolean sendMessage(String message) {
        if (writeCharacteristic == null) {
            LogUtils.e(TAG, "sendMessage(byte[])-->writeGattCharacteristic == null");
            return false;
        }
        if (mBluetoothGatt == null) {
            LogUtils.e(TAG, "sendMessage(byte[])-->mBluetoothGatt == null");
            return false;
        }
        boolean writeValue = writeCharacteristic.setValue(message);
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        LogUtils.d(TAG, "写特征设置值结果：" + writeValue + "   发送数据：" + message);
        return mBluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Writes with response.
     */
    @SuppressLint("MissingPermission")
    public boolean lockSendMessage(String message) {
        return lockSendMessage(message, false);
    }

    /**
     * Uses the GATT and characteristic held by LockDoorBleManager, not this manager's fields, so
     * it reaches a connection shared there. isWriteTypeNoResponse selects WRITE_TYPE_NO_RESPONSE,
     * which the device does not acknowledge.
     */
    @SuppressLint("MissingPermission")
    public boolean lockSendMessage(String message, boolean isWriteTypeNoResponse) {
        LogUtils.d("xsh", " 最终发送给设备的数据==> " + message);
        BluetoothGatt mBluetoothGatt = LockDoorBleManager.getInstance().getBluetoothGatt();
        BluetoothGattCharacteristic writeCharacteristic = LockDoorBleManager.getInstance().getWriteCharacteristic();
        if (mBluetoothGatt == null || writeCharacteristic == null) {
            LogUtils.d(TAG, " mBluetoothGatt is null || writeCharacteristic is null");
            return false;
        }
        boolean writeValue = writeCharacteristic.setValue(message);
        writeCharacteristic.setWriteType(isWriteTypeNoResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        Log.d(TAG, "写特征设置值结果：" + writeValue + "   发送数据1：" + TypeConversion.bytes2HexString(message.getBytes(), message.length()));
        return mBluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Writes with response.
     */
    @SuppressLint("MissingPermission")
    public boolean lockSendMessage(byte[] message) {
        return lockSendMessage(message, false);
    }

    /**
     * Byte form of the write through LockDoorBleManager; the array becomes the characteristic
     * value and the write type is chosen as in the String form.
     */
    @SuppressLint("MissingPermission")
    public boolean lockSendMessage(byte[] message, boolean isWriteTypeNoResponse) {
        LogUtils.d("xsh", " 最终发送给设备的数据==> " + message.toString());
        BluetoothGatt mBluetoothGatt = LockDoorBleManager.getInstance().getBluetoothGatt();
        BluetoothGattCharacteristic writeCharacteristic = LockDoorBleManager.getInstance().getWriteCharacteristic();
        if (mBluetoothGatt == null || writeCharacteristic == null) {
            LogUtils.d(TAG, " mBluetoothGatt is null || writeCharacteristic is null");
            return false;
        }
        boolean writeValue = writeCharacteristic.setValue(message);
        writeCharacteristic.setWriteType(isWriteTypeNoResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        Log.d(TAG, "写特征设置值结果：" + writeValue + "   发送数据2：" + TypeConversion.bytes2HexString(message, message.length));
        return mBluetoothGatt.writeCharacteristic(writeCharacteristic);
    }


    /**
     * Replaces the listener for every later GATT callback, including those of a connection already
     * in progress.
     */
    public void setOnBleConnectListener(OnBleConnectListener onBleConnectListener) {
        this.onBleConnectListener = onBleConnectListener;
    }

    /**
     * The instance is created when Inner is first loaded, on the first call here; class
     * initialisation creates it once even across threads, and its Handlers bind to that caller's
     * Looper.
     */
    public static BLEManager getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * Holder for the lazily created singleton; it has no other members.
     */
    public static class Inner {
        private static BLEManager INSTANCE = new BLEManager();

        private Inner() {
        }
    }

    /**
     * Address used by connectBleDevice2 when it is given no device.
     */
    private String mBleAddress;

    public void setBleAddress(String address) {
        mBleAddress = address;
    }

    public void setDeviceNameFilter(String deviceNameFilter) {
        this.deviceNameFilter = deviceNameFilter;
    }

    /**
     * True for non-empty names starting MQA- or MQAA-; such names take the manufacturer-data
     * status path in scans and share their GATT with LockDoorBleManager.
     */
    private Boolean isLockDeviceFromName(String name) {
        if (!TextUtils.isEmpty(name) && (name.startsWith("MQA-") || name.startsWith("MQAA-"))) {
            return true;
        }
        return false;
    }


    /**
     * 是否是门铃
     */
    private Boolean isDoorbellDeviceFromName(String name) {
        // Names starting DQA- or DQAA- pass the scan filter and then take the same path as BQA-
        // names.
        if (!TextUtils.isEmpty(name) && (name.startsWith("DQA-") || name.startsWith("DQAA-"))) {
            return true;
        }
        return false;
    }

    /**
     * 重连次数
     */
    public int retryCount = 0;
    /**
     * 最大重试次数
     */
    private static final int MAX_RETRIES = 2;
    /**
     * 重试的基础延迟时间（毫秒）
     */
    private static final long RETRY_DELAY = 2000;
    // 假设信号强度阈值（单位：dBm），低于这个值认为是较远的情况
    private static final int RSSI_THRESHOLD = -80;
    /**
     * 用于重新连接
     */
    public final Handler retryHandler = new Handler();

    /**
     * Each run below the limit closes the current GATT, reconnects to mBluetoothDevice with the
     * stored UUIDs and listener, and reposts itself after RETRY_DELAY times the new count. From
     * retryCount 0: the first run at 2 s sets 1 and waits 2 s, the next sets 2 and waits 4 s, and
     * that run finds 2, resets the count to 0 and stops. STATE_CONNECTED or the connect timeout
     * removes it earlier.
     */
    public final Runnable retryRunnable = new Runnable() {


        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            if (retryCount < MAX_RETRIES) {
                retryCount++;
                try {
                    LogUtils.d(TAG, "尝试重新连接，第 " + (retryCount + 1) + " 次");
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;

                    }

                    // Retries go through connectBleDevice2, so they arm no new connect timeout;
                    // only the one posted by connectBleDevice can still fire.
                    connectBleDevice2(mContext, mBluetoothDevice, DISTANCE_CONNECT_TIME, serviceUUID, readUUID, writeUUID, onBleConnectListener);
                    // 根据重试次数增加延迟时间
                    long delay = RETRY_DELAY * retryCount;
                    LogUtils.d(TAG, "下次重试将在 " + delay + " 毫秒后进行");
                    retryHandler.postDelayed(this, delay);
                } catch (Exception e) {
                    LogUtils.e(TAG, "重试连接失败: " + e.getMessage());
                }
            } else {
                LogUtils.e(TAG, "已达到最大重试次数 " + retryCount);
                retryHandler.removeCallbacks(retryRunnable);
                retryCount = 0;
            }
        }
    };

    /**
     * Device given to the last retryConnection call; retryRunnable reconnects to it.
     */
    private BluetoothDevice mBluetoothDevice;

    /**
     * Restarts the retry cycle: a queued run is removed so only one is pending, and the first
     * reconnect happens 2 s later. retryCount keeps its value, so the limit counts runs left from
     * an earlier cycle.
     */
    private void retryConnection(final BluetoothDevice bleDevice) {

        mBluetoothDevice = bleDevice;
        // 启动重试机制
        retryHandler.removeCallbacks(retryRunnable);
        retryHandler.postDelayed(retryRunnable, RETRY_DELAY);


    }


    /**
     * Drops every pending task on mHandler: the scan timeout, both connect-stage timeouts and the
     * delayed discoverServices and setSetupService calls. The retryHandler queue is not touched.
     */
    public void removeCallbacksAndMessages() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 获取设备相对手机的信号强度。
     *
     * @param bluetoothDevice 要获取信号强度的蓝牙设备。
     * @return 目前总是返回 -70。
     */
    @SuppressLint("MissingPermission")
    private int getDeviceRssi(BluetoothDevice bluetoothDevice) {
        try {
            if (mDatas != null && !mDatas.isEmpty()) {
                for (BluetoothDevice device : mDatas) {
                    if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                        return -70;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "获取RSSI失败: " + e.getMessage());
        }
        return -70;
    }

    public void setConnected(boolean b) {
    }


}
