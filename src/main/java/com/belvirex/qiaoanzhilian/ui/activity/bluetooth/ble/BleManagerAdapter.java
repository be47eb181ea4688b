/*
 * Adapts one BLE interface onto one of two backends, chosen once in the constructor from
 * BleManagerConfig: BelvirexBleManager or the native BLEManager. Most calls dispatch on that flag,
 * and the native branch simply delegates. In BelvirexBleManager mode the adapter does the work
 * itself. It runs connects as a cycle of up to four main-thread attempts and forwards library
 * callbacks to one stored OnBleConnectListener. It enables notify and requests an MTU once
 * services are discovered, and it turns scan results into BLEDevice objects by parsing advertising
 * bytes. The write methods rely on the connected device and the UUIDs recorded by a previous
 * connectBleDevice call.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvirex.MYDeviceLinkCore.ble.IBleConnectCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice;
import com.belvirex.MYDeviceLinkCore.ble.IBleMtuCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleNotifyCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleScanCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleWriteCallback;
import com.belvirex.MYDeviceLinkCore.ble.impl.BelvirexBleManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.fastble.utils.HexUtil;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * BLE管理器适配层
 * 用于在JooanBleManager和原生BLEManager之间切换
 * 通过BleManagerConfig.USE_BELVIREX_BLE_MANAGER控制切换
 */
public class BleManagerAdapter implements IBleManagerAdapter {
    private static final String TAG = "BleManagerAdapter";
    /**
     * Total number of attempts in one connect cycle, the first one included. It bounds both
     * scheduleConnectAttempt and shouldRetryConnect.
     */
    private static final int MAX_CONNECT_ATTEMPTS = 4;
    /**
     * Delay before each attempt, indexed by attempt number minus one. Attempt 1 is posted with no
     * delay, and attempt 2 waits 800 ms after attempt 1's failure callback schedules it. Attempts
     * 3 and 4 wait 1400 ms and 2200 ms, so the waits are not cumulative offsets.
     */
    private static final long[] RECONNECT_INTERVALS_MS = new long[]{0L, 800L, 1400L, 2200L};

    /**
     * Connect attempts are posted on the main thread, so BelvirexBleManager.connect is always called
     * from it here.
     */
    private final Handler mReconnectHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards mIsConnectingWithRetry and mConnectAttemptCount. These are read and written both
     * inside posted runnables and inside connect callbacks.
     */
    private final Object mReconnectLock = new Object();

    /**
     * Set only in the constructor, so the mode never changes for an instance. Only the matching
     * manager field is assigned and the other stays null, which is why the native branches call
     * mNativeBleManager without a null check.
     */
    private boolean mUseBelvirexBleManager;
    private BelvirexBleManager mBelvirexBleManager;
    private BLEManager mNativeBleManager;
    private Context mContext;

    // BelvirexBleManager相关的回调
    private OnBleConnectListener mOnBleConnectListener;
    /**
     * Device passed to the most recent Belvirex connect. It is forwarded to listener callbacks in
     * place of the library's IBleDevice and cleared by disConnectDevice and disConnectLockClose.
     */
    private BluetoothDevice mCurrentBluetoothDevice;
    /**
     * Set on connect success and again on service discovery, and nulled on disconnect. The write
     * methods refuse to send while it is null.
     */
    private IBleDevice mCurrentConnectedDevice;

    // 保存UUID信息，用于JooanBleManager
    private String mServiceUUID;
    /**
     * Read and write UUIDs saved by connectBleDevice in either mode. Only mServiceUUID and
     * mWriteUUID are read later, by the Belvirex write paths.
     */
    private String mReadUUID;
    private String mWriteUUID;

    /**
     * Number of the attempt most recently started, from 1 to MAX_CONNECT_ATTEMPTS. It is 0 while
     * no cycle is running.
     */
    private int mConnectAttemptCount = 0;
    /**
     * True from startConnectWithRetry until resetReconnectState. Pending attempts check it so that
     * a reset cancels them even if they are already dequeued.
     */
    private boolean mIsConnectingWithRetry = false;

    /**
     * Picks the singleton of the configured backend. The other manager field is left null for the
     * life of the adapter.
     */
    public BleManagerAdapter() {
        // 从配置文件中获取是否使用JooanBleManager
        this.mUseBelvirexBleManager = BleManagerConfig.USE_BELVIREX_BLE_MANAGER;

        if (mUseBelvirexBleManager) {
            mBelvirexBleManager = BelvirexBleManager.getInstance();
            LogUtils.d(TAG, "使用JooanBleManager");
        } else {
            mNativeBleManager = BLEManager.getInstance();
            LogUtils.d(TAG, "使用原生BLEManager");
        }
    }

    /**
     * Disconnects and closes the GATT kept in BluBase if there is one, then nulls it and also
     * clears the copy held by LockDoorBleManager. The log line is written only when logTag is
     * non-empty, so failure cleanup stays silent.
     */
    private void clearGattReferences(BluBase bluBase, String logTag) {
        if (bluBase != null && bluBase.lastBluetoothGatt != null) {
            if (!TextUtils.isEmpty(logTag)) {
                LogUtils.e(TAG, logTag + " disConnecting " + (bluBase.lastBluetoothGatt.getDevice() != null ? bluBase.lastBluetoothGatt.getDevice().getName() : "unknown"));
            }
            bluBase.lastBluetoothGatt.disconnect();
            bluBase.lastBluetoothGatt.close();
        }
        if (bluBase != null) {
            bluBase.lastBluetoothGatt = null;
        }
        // This runs even when bluBase or its GATT is null, so LockDoorBleManager never keeps a
        // GATT after this call.
        LockDoorBleManager.getInstance().setBluetoothGatt(null);
    }

    /**
     * 使用JooanBleManager连接设备
     */
    private BluetoothGatt connectWithBelvirexBleManager(
            Context context,
            final BluetoothDevice bluetoothDevice,
            long outTime,
            final String serviceUUID,
            final String readUUID,
            final String writeUUID,
            final OnBleConnectListener onBleConnectListener) {
        // Every path of this method returns null, so callers learn the outcome only through the
        // listener. These early returns never notify the listener at all.
        if (mBelvirexBleManager == null || bluetoothDevice == null || onBleConnectListener == null) {
            return null;
        }

        // The MAC address, not the BluetoothDevice, is what each connect attempt hands to
        // BelvirexBleManager.
        final String deviceMac = bluetoothDevice.getAddress();
        if (TextUtils.isEmpty(deviceMac)) {
            return null;
        }

        // 保存监听器
        this.mOnBleConnectListener = onBleConnectListener;

        // 保存BluetoothDevice引用，用于JooanBleManager
        this.mCurrentBluetoothDevice = bluetoothDevice;

        // Shared singleton whose lastBluetoothGatt other code reads. The callbacks below keep it
        // in step with the connection.
        final BluBase bluBase = BluBase.getInstance();

        // Cancels attempts still pending from an earlier connect before the new callback is built.
        // Without it, an old retry could fire with the previous callback.
        resetReconnectState();

        // 创建IBleConnectCallback（BelvirexBleManager的回调）
        final IBleConnectCallback[] connectExecutor = new IBleConnectCallback[1];
        // The callback translates library events into OnBleConnectListener calls. It reads
        // mOnBleConnectListener at each event, so a later setOnBleConnectListener or disconnect
        // changes or silences the target mid-connection.
        IBleConnectCallback bleConnectCallback = new IBleConnectCallback() {
            @Override
            public void onConnecting() {
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    // 转发连接中事件到原监听器
                    // 注意：连接阶段没有gatt，传 null
                    BleManagerAdapter.this.mOnBleConnectListener.onConnecting(null, BleManagerAdapter.this.mCurrentBluetoothDevice);
                }
            }

            @Override
            public void onConnectSuccess(IBleDevice device, BluetoothGatt gatt, int status) {
                // A success ends the retry cycle and removes any attempt still queued on the
                // reconnect handler.
                resetReconnectState();
                // BelvirexBleManager的回调，转发到原监听器
                BleManagerAdapter.this.mCurrentConnectedDevice = device;

                // 设置BluetoothGatt到BluBase（兼容原有逻辑）
                bluBase.lastBluetoothGatt = gatt;
                // lockSendMessageWithBelvirexBleManager returns false unless this GATT is set, so
                // lock writes depend on this assignment.
                LockDoorBleManager.getInstance().setBluetoothGatt(gatt);

                // 注意：不在这里启用Notify，等待onServiceDiscoverySucceed回调后再启用

                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    // 转发连接成功事件到原监听器
                    BleManagerAdapter.this.mOnBleConnectListener.onConnectSuccess(gatt, BleManagerAdapter.this.mCurrentBluetoothDevice, status);
                }
            }

            @Override
            public void onConnectFailure(IBleDevice bleDevice, int errorCode, String errorMsg) {
                // 断开并关闭连接
                clearGattReferences(bluBase, null);
                // A null listener means disConnectDevice or disConnectLockClose ran during the
                // attempt, so the cycle stops without retrying.
                if (BleManagerAdapter.this.mOnBleConnectListener == null) {
                    resetReconnectState();
                    return;
                }

                // Retries happen while fewer than four attempts have started. For example, attempt
                // 1 fails with count 1, so attempt 2 is scheduled 800 ms later. When attempt 4
                // fails with count 4, no retry follows, and the listener sees exactly one failure,
                // after the last attempt.
                if (shouldRetryConnect()) {
                    int nextAttempt = getCurrentAttemptCount() + 1;
                    LogUtils.w(TAG, "连接失败，准备第 " + nextAttempt + " 次重连，errorCode=" + errorCode + ", errorMsg=" + errorMsg);
                    // Reuses this same callback through connectExecutor, so retries report to the
                    // same listener logic.
                    scheduleConnectAttempt(deviceMac, connectExecutor[0], outTime, nextAttempt);
                    return;
                }

                // Final failure: the reset runs before the listener is told, so a new connect
                // started from inside onConnectFailure is not cancelled by it.
                resetReconnectState();
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    BleManagerAdapter.this.mOnBleConnectListener.onConnectFailure(null, BleManagerAdapter.this.mCurrentBluetoothDevice, errorMsg, errorCode);
                }
            }

            @Override
            public void onDisconnecting(IBleDevice bleDevice, BluetoothGatt gatt) {
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    BleManagerAdapter.this.mOnBleConnectListener.onDisConnecting(gatt, BleManagerAdapter.this.mCurrentBluetoothDevice);
                }
            }

            @Override
            public void onDisconnected(IBleDevice bleDevice, BluetoothGatt gatt, int status, boolean isActiveDisconnect) {
                // Any disconnect, active or not, ends a running retry cycle. The GATT from the
                // event and the one stored in BluBase are both disconnected and closed.
                resetReconnectState();
                BleManagerAdapter.this.mCurrentConnectedDevice = null;
                // 关闭 GATT 连接
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                }
                clearGattReferences(bluBase, "onDisconnected");
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    BleManagerAdapter.this.mOnBleConnectListener.onDisConnectSuccess(gatt, BleManagerAdapter.this.mCurrentBluetoothDevice, status);
                }
            }

            @Override
            public void onServiceDiscoverySucceed(IBleDevice bleDevice, BluetoothGatt gatt, int status) {
                // 服务发现成功，现在可以安全地启用Notify
                BleManagerAdapter.this.mCurrentConnectedDevice = bleDevice;

                // Notify is enabled only here, because the characteristic lookup in the notify
                // callback needs the discovered service list on the GATT.
                BleManagerAdapter.this.enableNotifyForBelvirexBleManager(bleDevice, gatt, serviceUUID, readUUID);

                // The MTU request runs only when a listener exists. It is posted 60 ms later on a
                // new main-thread Handler, so resetReconnectState does not cancel it.
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    BleManagerAdapter.this.mOnBleConnectListener.onServiceDiscoverySucceed(gatt, BleManagerAdapter.this.mCurrentBluetoothDevice, status);
                    LogUtils.d(TAG, "onServiceDiscoverySucceed currentThreadName:" + Thread.currentThread().getName());

                    //服务发现成功后，延迟60ms设置MTU 200
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Requests an MTU of 200 for the discovered device. Both outcomes are
                            // only logged and nothing else waits on them.
                            mBelvirexBleManager.setMtu(bleDevice, 200, new IBleMtuCallback() {
                                /**
                                 * MTU设置成功回调
                                 */
                                @Override
                                public void onMtuChanged(int i) {
                                    LogUtils.d(TAG, "onMtuChanged:" + i);
                                }

                                /**
                                 * MTU设置失败回调
                                 * @param error
                                 * @param errMsg
                                 */
                                @Override
                                public void onMtuSetFailed(int error, String errMsg) {
                                    LogUtils.e(TAG, "onMtuSetFailed:" + errMsg);
                                }
                            });
                        }
                    }, 60);

                }
            }

            @Override
            public void onServiceDiscoveryFailed(IBleDevice bleDevice, BluetoothGatt gatt, String errorMsg) {
                // A discovery failure is not retried; it ends the cycle and tears the connection
                // down like a disconnect.
                resetReconnectState();
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                }
                clearGattReferences(bluBase, "onServiceDiscoveryFailed");
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    BleManagerAdapter.this.mOnBleConnectListener.onServiceDiscoveryFailed(gatt, BleManagerAdapter.this.mCurrentBluetoothDevice, errorMsg);
                }
            }
        };
        // Filled before the first attempt is posted, so the failure branch above always finds the
        // callback when it schedules a retry.
        connectExecutor[0] = bleConnectCallback;

        // 如有旧连接，彻底清理
        BluetoothGatt lastGatt = bluBase.lastBluetoothGatt;
        if (lastGatt != null) {
            BluetoothDevice oldBle = lastGatt.getDevice();
            // The old GATT is cleared only when both device names are non-null and equal. A
            // different device or a null old name leaves it in BluBase until the callbacks replace
            // it.
            if (oldBle.getName() != null && oldBle.getName().equals(bluetoothDevice.getName())) {
                clearGattReferences(bluBase, "connectWithBelvirexBleManager");
            }
        }

        // 新连接前，清理之前的资源
        mBelvirexBleManager.cleanup();

        // Runs after cleanup, so the first attempt starts from a reset library state.
        startConnectWithRetry(deviceMac, bleConnectCallback, outTime);

        return null; // BelvirexBleManager是异步的，返回null
    }

    /**
     * Marks the cycle active with a count of 0, then posts attempt 1 with zero delay. The connect
     * itself runs on a later main-loop turn, not inside this call.
     */
    private void startConnectWithRetry(String deviceMac, IBleConnectCallback callback, long outTime) {
        synchronized (mReconnectLock) {
            mIsConnectingWithRetry = true;
            mConnectAttemptCount = 0;
        }
        scheduleConnectAttempt(deviceMac, callback, outTime, 1);
    }

    private void scheduleConnectAttempt(String deviceMac, IBleConnectCallback callback, long outTime, int attemptNo) {
        // Attempt numbers outside 1..MAX_CONNECT_ATTEMPTS are ignored, which caps a cycle at four
        // connects.
        if (attemptNo < 1 || attemptNo > MAX_CONNECT_ATTEMPTS) {
            return;
        }

        // The index is clamped to the last table entry. For example, attempt 3 reads index 2 and
        // waits 1400 ms.
        long delay = RECONNECT_INTERVALS_MS[Math.min(attemptNo - 1, RECONNECT_INTERVALS_MS.length - 1)];
        mReconnectHandler.postDelayed(() -> {
            // The listener was cleared while this attempt waited, so the cycle is abandoned
            // instead of connecting.
            if (mOnBleConnectListener == null) {
                resetReconnectState();
                return;
            }

            synchronized (mReconnectLock) {
                // A reset between posting and running, such as a success or a disconnect, makes
                // this attempt a no-op.
                if (!mIsConnectingWithRetry) {
                    return;
                }
                // The count is stored before connect so that a synchronous failure callback
                // already sees this attempt number in shouldRetryConnect.
                mConnectAttemptCount = attemptNo;
            }

            LogUtils.d(TAG, "开始第 " + attemptNo + "/" + MAX_CONNECT_ATTEMPTS + " 次连接尝试，delay=" + delay + "ms");
            // The same deviceMac, callback and timeout are used for every attempt of a cycle.
            mBelvirexBleManager.connect(deviceMac, callback, outTime);
        }, delay);
    }

    /**
     * True only while a cycle is active, fewer than MAX_CONNECT_ATTEMPTS attempts have started,
     * and a listener exists.
     */
    private boolean shouldRetryConnect() {
        synchronized (mReconnectLock) {
            return mIsConnectingWithRetry
                    && mConnectAttemptCount < MAX_CONNECT_ATTEMPTS
                    && mOnBleConnectListener != null;
        }
    }

    private int getCurrentAttemptCount() {
        synchronized (mReconnectLock) {
            return mConnectAttemptCount;
        }
    }

    /**
     * Ends the current cycle. It is called on success, final failure, disconnect, discovery
     * failure and every disconnect method.
     */
    private void resetReconnectState() {
        synchronized (mReconnectLock) {
            mIsConnectingWithRetry = false;
            mConnectAttemptCount = 0;
        }
        // mReconnectHandler is used only for connect attempts, so clearing all of its callbacks
        // drops every pending attempt.
        mReconnectHandler.removeCallbacksAndMessages(null);
    }

    /**
     * BelvirexBleManager 的 IBleDevice 包装类
     */
    public static class IBleDeviceWrapper implements IBleDevice {
        /**
         * Type and status start at -1, RSSI at 0, and the ID and scan record at null until set.
         */
        private int mDeviceType = -1;
        private int mDeviceStatus = -1;
        private String mDeviceId;
        private byte[] mScanRecord;

        private final BluetoothDevice mBluetoothDevice;
        private int mRssi = 0;

        public IBleDeviceWrapper(BluetoothDevice bluetoothDevice) {
            this.mBluetoothDevice = bluetoothDevice;
        }

        @Override
        public BluetoothDevice getBluetoothDevice() {
            return mBluetoothDevice;
        }

        @Override
        public String getDeviceId() {
            return mDeviceId;
        }

        @Override
        public int getDeviceStatus() {
            return mDeviceStatus;
        }

        @Override
        public int getDeviceType() {
            return mDeviceType;
        }

        /**
         * Concatenates name and address, with null parts treated as empty text. For example, a
         * device with no name yields just its address.
         */
        @Override
        public String getKey() {
            String name = getName();
            String address = getMac();
            return (name != null ? name : "") + (address != null ? address : "");
        }

        @Override
        public String getMac() {
            // Both getters return null when the wrapper was built with a null device.
            return mBluetoothDevice != null ? mBluetoothDevice.getAddress() : null;
        }

        @Override
        public String getName() {
            return mBluetoothDevice != null ? mBluetoothDevice.getName() : null;
        }

        @Override
        public int getRssi() {
            return mRssi;
        }

        @Override
        public byte[] getScanRecord() {
            return mScanRecord;
        }

        @Override
        public void setDeviceId(String deviceId) {
            this.mDeviceId = deviceId;
        }

        @Override
        public void setDeviceStatus(int deviceStatus) {
            this.mDeviceStatus = deviceStatus;
        }

        @Override
        public void setDeviceType(int deviceType) {
            this.mDeviceType = deviceType;
        }

        @Override
        public void setRssi(int rssi) {
            this.mRssi = rssi;
        }

        @Override
        public void setScanRecord(byte[] scanRecord) {
            this.mScanRecord = scanRecord;
        }
    }

    /**
     * 用BluetoothDevice构造IBleDevice包装对象
     */
    private IBleDevice createIBleDeviceFromBluetoothDevice(BluetoothDevice bluetoothDevice) {
        // Returns null in native mode, because mBelvirexBleManager is null there, as well as for a
        // null device.
        if (bluetoothDevice != null && mBelvirexBleManager != null) {
            return new IBleDeviceWrapper(bluetoothDevice);
        }
        return null;
    }

    /**
     * 启用JooanBleManager的Notify功能
     */
    private void enableNotifyForBelvirexBleManager(IBleDevice bleDevice, final BluetoothGatt gatt,
                                                final String serviceUUID, final String readUUID) {
        // Without a manager or device, notify is never enabled, and no notify data reaches
        // onReceiveMessage for this connection.
        if (mBelvirexBleManager == null || bleDevice == null) {
            return;
        }


        IBleNotifyCallback notifyCallback = new IBleNotifyCallback() {
            @Override
            public void onNotifyEnabled() {
            }

            // A notify setup failure reaches the listener only as an error message string through
            // onReceiveError.
            @Override
            public void onNotifyEnableFailed(int errorCode, String errorMsg) {
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    BleManagerAdapter.this.mOnBleConnectListener.onReceiveError(errorMsg);
                }
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {

                // 将 BelvirexBleManager 的 Notify 数据转发给原有回调
                if (data != null && gatt != null && BleManagerAdapter.this.mOnBleConnectListener != null) {
                    // Prefers the device from the last connect and falls back to the one inside
                    // the IBleDevice.
                    BluetoothDevice bluetoothDevice = BleManagerAdapter.this.mCurrentBluetoothDevice != null ? BleManagerAdapter.this.mCurrentBluetoothDevice : bleDevice.getBluetoothDevice();
                    BluetoothGattCharacteristic characteristic = null;
                    // 从已连接的gatt中获取characteristic
                    if (gatt.getServices() != null && !gatt.getServices().isEmpty()) {
                        for (BluetoothGattService service : gatt.getServices()) {
                            // The match compares UUID.toString(), which is lowercase, with the
                            // stored text as given. Differently cased UUID text misses here and
                            // falls through to the UUID lookup below.
                            if (service.getUuid().toString().equals(serviceUUID)) {
                                for (BluetoothGattCharacteristic char1 : service.getCharacteristics()) {
                                    if (char1.getUuid().toString().equals(readUUID)) {
                                        characteristic = char1;
                                        break;
                                    }
                                }
                                // Stops at the first service whose UUID matches, even if the read
                                // characteristic was not found in it.
                                break;
                            }
                        }
                    }

                    // 如果未在服务列表中找到，再通过UUID获取
                    if (characteristic == null) {
                        // UUID.fromString throws on malformed text and a null UUID string throws
                        // too. The catch logs it and leaves characteristic null.
                        try {
                            // 通过UUID获取service和characteristic
                            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
                            if (service != null) {
                                characteristic = service.getCharacteristic(UUID.fromString(readUUID));
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "创建characteristic失败: " + e.getMessage());
                        }
                    }

                    // Data whose characteristic cannot be resolved is dropped without notifying
                    // the listener.
                    if (characteristic != null && bluetoothDevice != null) {
                        BleManagerAdapter.this.mOnBleConnectListener.onReceiveMessage(gatt, bluetoothDevice, characteristic, data);
                    }
                }
            }
        };

        // 使用IBleDevice启用Notify
        mBelvirexBleManager.enableNotify(bleDevice, serviceUUID, readUUID, notifyCallback);
    }

    /**
     * Records the context, then initializes whichever backend the constructor selected.
     */
    @Override
    public boolean initBle(Context context) {
        this.mContext = context;
        if (mUseBelvirexBleManager) {
            // BelvirexBleManager needs an Application. Any other Context falls back to its
            // application context, and a null context returns false.
            if (context instanceof Application) {
                return mBelvirexBleManager.initialize((Application) context);
            } else if (context != null && context.getApplicationContext() instanceof Application) {
                return mBelvirexBleManager.initialize((Application) context.getApplicationContext());
            }
            return false;
        } else {
            return mNativeBleManager.initBle(context);
        }
    }

    /**
     * 将IBleDevice转换为BLEDevice，使用现有的业务逻辑代码处理
     */
    private BLEDevice convertIBleDeviceToBLEDevice(IBleDevice iBleDevice) {
        // Copies RSSI, type, status and ID from the IBleDevice into a new BLEDevice. Only names
        // with the BQA-, BQAA-, MQA- or MQAA- prefix get their scan record parsed; others keep
        // just the copied fields. Any exception during parsing is logged and the device built so
        // far is returned, never null after the checks above.
        if (iBleDevice == null) {
            return null;
        }

        BluetoothDevice bluetoothDevice = iBleDevice.getBluetoothDevice();
        if (bluetoothDevice == null) {
            return null;
        }

        // 创建BLEDevice对象
        BLEDevice bleDevice = new BLEDevice(bluetoothDevice, iBleDevice.getRssi());
        bleDevice.setDeviceType(iBleDevice.getDeviceType());
        bleDevice.setDeviceStatus(iBleDevice.getDeviceStatus());
        bleDevice.setDeviceId(iBleDevice.getDeviceId());

        // 使用现有的业务逻辑代码处理设备信息
        try {
            byte[] scanRecord = iBleDevice.getScanRecord();
            if (!TextUtils.isEmpty(iBleDevice.getName()) &&
                    (iBleDevice.getName().startsWith("BQA-") || iBleDevice.getName().startsWith("BQAA-")
                            || isLockDeviceFromName(iBleDevice.getName()))) {

                // 根据设备类型使用不同的处理逻辑
                if (isLockDeviceFromName(iBleDevice.getName())) {
                    // 门锁设备：使用原有逻辑
                    refreshLockBleDeviceInfo(bleDevice, scanRecord, iBleDevice.getName());
                } else {
                    // 普通设备：使用原有逻辑
                    SharedPrefsManager.putBoolean("blueState", true);
                    // May return a different object than the one passed in, so the result replaces
                    // bleDevice. That branch also stores true under the "blueState" preference key
                    // before parsing.
                    bleDevice = refreshOfflineBleDeviceInfo(bleDevice, scanRecord, iBleDevice.getName(), iBleDevice.getMac());
                }
            }
        } catch (Exception e) {
            LogUtils.e("parseManufacturerSpecificData", e.toString());
        }

        return bleDevice;
    }

    // 辅助方法
    private Boolean isLockDeviceFromName(String deviceName) {
        // Never returns null despite the boxed type, so callers can unbox it in conditions.
        if (!TextUtils.isEmpty(deviceName) && (deviceName.startsWith("MQA-") || deviceName.startsWith("MQAA-"))) {
            return true;
        }
        return false;
    }

    /**
     * Walks the AD blocks of scanResponseBytes, and for each 0xFF block turns the payload after
     * the type byte into hex text. Text that starts with FFFF and is at most 12 characters sets
     * status from character 5, type from character 7, and a customize type from character 11 when
     * it is 0 or 1. Otherwise a CustomData is built from the ASCII of characters 2 to 10 and the
     * converted MAC. Any exception is caught and the partially updated device is returned.
     */
    static BLEDevice parseCustomDataInScanResponse(BLEDevice bleDevice, byte[] scanResponseBytes, String iBleDeviceMac) {
        // 蓝牙设备发送的数据常常包含多个AD数据（Advertising Data）。每个AD数据由：
        //
        //长度（Length） 1字节：表示本AD块的数据长度（不包括长度字节本身）
        //类型（Type）   1字节：表示该AD块的数据类型
        //数据（Data）   长度-1字节：具体的数据内容
        //类型为 0xFF（255）的数据表示厂商自定义数据（Manufacturer Specific Data），非标准但常用。
        // 自定义数据类型：0xFF
        //自定义数据内容：根据厂商协议解析，比如可以是MAC地址、设备型号、电量等。
        // 下面的代码就是用来 循环遍历广播数据所有的数据块，如果遇到 自定义厂商数据类型（0xFF）就去关联方法处理
        try {
            int offset = 0;
            while (offset < scanResponseBytes.length) {
                // After the length and type bytes, offset points at the payload. For example, a
                // block 03 FF AA BB copies the 2 bytes AA BB, and the later offset += length - 1
                // moves to the next block.
                int length = scanResponseBytes[offset++] & 0xFF;
                if (length == 0) break;
                int type = scanResponseBytes[offset++] & 0xFF;
                if (type == 255) {
                    // A block with length 1 gives an empty payload and empty hex text, which the
                    // length check below skips.
                    byte[] customData = new byte[length - 1];
                    System.arraycopy(scanResponseBytes, offset, customData, 0, customData.length);
                    Log.d(TAG, "Custom Data Type: 0x" + Integer.toHexString(type));
                    Log.d(TAG, "Custom Data: " + TypeConversion.bytesToHex(customData));
                    String data1 = TypeConversion.bytesToHex(customData).replace(" ", "");
                    if (data1.length() >= 4) {
                        Log.d(TAG, "data1: " + data1);
                        // 离线广播新协议
                        if ("FFFF".equals(data1.substring(0, 4)) && data1.length() <= 12) {
                            // With fewer than 12 characters there is no customize type. Text
                            // shorter than 8 characters makes the substring calls throw, which the
                            // outer catch absorbs.
                            String strCustomType = data1.length() >= 12 ? data1.substring(11, 12) : "";
                            Log.d(TAG, "截取后两位：" + data1.substring(data1.length() - 2, data1.length()) + "  deviceStatus:" + data1.substring(5, 6) + "  deviceType:" + data1.substring(7, 8) + "  signalType:" + strCustomType);
                            // For example, the text FFFF01020001 gives status 1 from character 5,
                            // type 2 from character 7 and customize type 1 from character 11. A
                            // hex letter at those positions makes parseInt throw.
                            bleDevice.setDeviceStatus(Integer.parseInt(data1.substring(5, 6)));
                            bleDevice.setDeviceType(Integer.parseInt(data1.substring(7, 8)));

                            if ("0".equals(strCustomType) || "1".equals(strCustomType)) {
                                bleDevice.setCustomizeType(Integer.parseInt(data1.substring(11, 12)));
                            }

                        } else {
                            Log.d(TAG, "data1.length():" + data1.length());
                            // 新协议，普通定制
                            if ("01".equals(data1.substring(0, 2))) {
                                if (data1.length() >= 10) {
                                    String mac = data1.substring(2, 10);
                                    Log.d(TAG, "Custom Data mac: " + TypeConversion.hexToAscii(mac));
                                    // The first argument is the second hex character, and the hex
                                    // between characters 2 and 10 becomes ASCII text.
                                    BLEDevice.CustomData customData1 = new BLEDevice.CustomData(Integer.parseInt(data1.substring(1, 2)), TypeConversion.hexToAscii(mac), TypeConversion.macTran(iBleDeviceMac));
                                    LogUtils.d(TAG, "Custom Data:" + new Gson().toJson(customData1) + " bleDevice name :" + bleDevice.getTempName());
                                    bleDevice.setCustomData(customData1);
                                }
                            } else if (data1.length() >= 10) {
                                // 兼容现有老定制协议，解析在线广播
                                String mac = data1.substring(2, 10);
                                Log.d(TAG, "Custom Data mac--在线: " + TypeConversion.hexToAscii(mac));
                                // Older-format blocks set CustomData only when the text is 11 to
                                // 18 characters long. Exactly 10 or more than 18 characters
                                // changes nothing.
                                if (data1.length() > 10 && data1.length() <= 18) {
                                    String appearance_id = data1.substring(10, 18);
                                    Log.d(TAG, "Custom Data appearance_id: " + TypeConversion.hexToAscii(appearance_id));
                                    BLEDevice.CustomData customData1 = new BLEDevice.CustomData(Integer.parseInt(data1.substring(1, 2)), TypeConversion.hexToAscii(mac), TypeConversion.macTran(iBleDeviceMac), TypeConversion.hexToAscii(appearance_id));
                                    LogUtils.d(TAG, "Custom Data:" + new Gson().toJson(customData1) + " bleDevice name :" + bleDevice.getTempName());
                                    bleDevice.setCustomData(customData1);
                                }
                            }
                        }
                    }

                }
                offset += length - 1;
            }
        } catch (Exception e) {
            LogUtils.e("parseCustomDataInScanResponse", e.toString());
        }

        return bleDevice;
    }

    @SuppressLint("MissingPermission")
    private void refreshLockBleDeviceInfo(BLEDevice bleDevice, byte[] scanRecord, String deviceName) {
        // If no 0xFFFF manufacturer data is found, the device ends up with type -1 and its status
        // is left as copied from the IBleDevice.
        int deviceType = -1;
        String deviceId = null;
        int statusValue = -1;

        // 使用现有的解析方法提取厂商数据
        if (scanRecord != null) {
            Map<Integer, byte[]> manufacturerDataMap = parseManufacturerSpecificData(scanRecord);
            byte[] manufacturerData = manufacturerDataMap.get(0xFFFF);
            if (manufacturerData != null && manufacturerData.length > 0) {
                // Status is the first payload byte after the company ID, read unsigned.
                statusValue = manufacturerData[0] & 0xFF;
                bleDevice.setDeviceStatus(statusValue);

                // Type is 1 when the payload has at least 3 bytes and its second byte is 1, and 0
                // otherwise. For example, payload 05 01 00 gives status 5 and type 1, while 05 02
                // 00 gives type 0.
                deviceType = manufacturerData.length >= 3 && (manufacturerData[1] & 0xFF) == 1 ? 1 : 0;
                LogUtils.d(TAG, " statusValue==> " + statusValue + " deviceName--> " + deviceName + " deviceId:" + deviceId + " deviceType:" + deviceType);
            }
        }
        bleDevice.setDeviceType(deviceType);
        bleDevice.setTempName(deviceName);
    }

    @SuppressLint("MissingPermission")
    private BLEDevice refreshOfflineBleDeviceInfo(BLEDevice bleDevice, byte[] scanRecord, String deviceName, String mac) {
        // 使用现有的解析方法提取厂商数据
        if (scanRecord != null) {
            try {
                Map<Integer, byte[]> manufacturerDataMap = parseManufacturerSpecificData(scanRecord);
                // The map can only hold the 0xFFFF key, so this takes that entry. An empty map
                // makes the index throw, and the catch then returns bleDevice with only its copied
                // fields.
                byte[] manufacturerData = (byte[]) manufacturerDataMap.values().toArray()[0];
                LogUtils.d(TAG, "refreshOfflineBleDeviceInfo-- mac--> " + mac + " \n manufactureData " + (manufacturerData != null && manufacturerData.length > 0) + " manufactureData :" + HexUtil.encodeHexStr(manufacturerData) + "\n scanRecord : " + HexUtil.encodeHexStr(scanRecord));
                if (manufacturerData != null && manufacturerData.length > 0) {
                    // The device ID is derived from the converted MAC, and the whole scan record
                    // is then parsed again by parseCustomDataInScanResponse.
                    String mbqEncryptMacFromDevMac = StringsUtil.getMBQEncryptMacFromDevMac(TypeConversion.macTran(mac));
                    LogUtils.i(TAG, "refreshOfflineBleDeviceInfo--" + "manufactureData.length:" + manufacturerData.length + ",Array:" + Arrays.toString(manufacturerData));
                    LogUtils.d(TAG, "refreshOfflineBleDeviceInfo-- " + " statusValue==>  deviceName--> " + deviceName + " mac--> " + TypeConversion.macTran(mac) + " deviceId:" + mbqEncryptMacFromDevMac);
                    bleDevice.setDeviceId(mbqEncryptMacFromDevMac);

                    return processScanResult(bleDevice, scanRecord, mac);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "refreshOfflineBleDeviceInfo--" + "Exception:" + e.getMessage() + " deviceName : " + deviceName);
            }
        }
        return bleDevice;
    }

    private Map<Integer, byte[]> parseManufacturerSpecificData(byte[] scanRecord) {
        // The returned map is never null and holds at most the key 0xFFFF. A later matching block
        // replaces an earlier one.
        Map<Integer, byte[]> manufacturerDataMap = new HashMap<>();

        if (scanRecord == null || scanRecord.length == 0) {
            return manufacturerDataMap;
        }

        // 解析扫描响应数据中的制造商数据
        int offset = 0;
        // Each AD block is its length byte plus length more bytes, so offset advances by length +
        // 1. A zero length byte ends the walk, as does a block whose type byte would fall past the
        // end.
        while (offset < scanRecord.length) {
            // 读取字段长度
            int length = scanRecord[offset] & 0xFF;
            if (length == 0) {
                break;
            }

            // 读取字段类型
            if (offset + 1 >= scanRecord.length) {
                break;
            }

            int type = scanRecord[offset + 1] & 0xFF;

            // 检查是否是制造商数据
            if (type == 0xFF) { // Manufacturer Specific Data
                // offset + length is the index of the block's last byte, so this keeps the whole
                // block inside the array. It also needs room for the type byte and a 2-byte
                // company ID.
                if (length >= 3 && offset + length < scanRecord.length) { // 至少包含类型字节和2字节厂商ID
                    // 提取厂商ID（2字节，小端序）
                    int manufacturerId = (scanRecord[offset + 2] & 0xFF) |
                            ((scanRecord[offset + 3] & 0xFF) << 8);

                    // 只保留厂商ID为0xFFFF的制造商数据
                    if (manufacturerId == 0xFFFF) {
                        // 提取制造商数据（从偏移4开始）
                        int dataLength = length - 3; // 减去类型字节和2字节厂商ID
                        if (dataLength > 0 && offset + 4 + dataLength <= scanRecord.length) {
                            byte[] manufacturerData = new byte[dataLength];
                            System.arraycopy(scanRecord, offset + 4, manufacturerData, 0, dataLength);

                            manufacturerDataMap.put(manufacturerId, manufacturerData);

                            LogUtils.d(TAG, "找到厂商ID 0xFFFF的制造商数据，数据长度: " + dataLength +
                                    ", 十六进制: " + HexUtil.encodeHexStr(manufacturerData));
                        } else if (dataLength == 0) {
                            // 厂商ID为0xFFFF但没有数据
                            manufacturerDataMap.put(manufacturerId, new byte[0]);

                            LogUtils.d(TAG, "找到厂商ID 0xFFFF，但没有制造商数据");
                        }
                    }
                }
            }

            // 移动到下一个字段
            offset += length + 1;
        }

        return manufacturerDataMap;
    }

    private BLEDevice processScanResult(BLEDevice scanResult, byte[] scanResponseBytes, String mac) {
        // Null or empty scan records return the device unchanged and skip custom data parsing.
        if (scanResponseBytes == null) return scanResult;

        Log.d(TAG, "scanResponseBytes:" + scanResponseBytes);

        if (scanResponseBytes.length > 0) {
            scanResult = parseCustomDataInScanResponse(scanResult, scanResponseBytes, mac);
        }
        return scanResult;
    }

    private void startScanWithBelvirexBleManager(
            final OnDeviceSearchListener onDeviceSearchListener,
            long timeDelay) {
        // Returns without starting a scan or notifying the listener when either is missing.
        if (mBelvirexBleManager == null || onDeviceSearchListener == null) {
            return;
        }
        // Both a failed start and a scan failure reach the listener as onScanFailed. The end of a
        // scan maps to onDiscoveryOutTime, and the finished device list is ignored.
        IBleScanCallback scanCallback = new IBleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // 扫描开始回调
                if (!success) {
                    onDeviceSearchListener.onScanFailed();
                }
            }

            @Override
            public void onDeviceFound(IBleDevice bleDevice) {
                // 发现设备回调：将IBleDevice转换为BLEDevice并使用现有逻辑处理
                if (bleDevice != null) {
                    BLEDevice convertedBleDevice = convertIBleDeviceToBLEDevice(bleDevice);
                    if (convertedBleDevice != null) {
                        // Devices are reported one by one as found, and only when conversion
                        // produced a BLEDevice.
                        onDeviceSearchListener.onDeviceFound(convertedBleDevice);
                    }
                }
            }

            @Override
            public void onScanFinished(List<IBleDevice> bleDeviceList) {
                onDeviceSearchListener.onDiscoveryOutTime();
            }

            @Override
            public void onScanFailed(int i, String errorMsg) {
                onDeviceSearchListener.onScanFailed();
            }
        };

        // timeDelay is handed to BelvirexBleManager.startScan unchanged.
        mBelvirexBleManager.startScan(scanCallback, timeDelay);
    }

    @Override
    public void startDiscoveryDevice(
            final OnDeviceSearchListener onDeviceSearchListener,
            long timeDelay) {
        if (mUseBelvirexBleManager) {
            startScanWithBelvirexBleManager(onDeviceSearchListener, timeDelay);
        } else {
            mNativeBleManager.startDiscoveryDevice(onDeviceSearchListener, timeDelay);
        }
    }

    @Override
    public void stopDiscoveryDevice() {
        if (mUseBelvirexBleManager) {
            if (mBelvirexBleManager != null) {
                mBelvirexBleManager.stopScan();
            }
        } else {
            mNativeBleManager.stopDiscoveryDevice();
        }
    }

    @Override
    public BluetoothGatt connectBleDevice(
            Context context,
            BluetoothDevice bluetoothDevice,
            long outTime,
            String serviceUUID,
            String readUUID,
            String writeUUID,
            OnBleConnectListener onBleConnectListener) {
        // 保存UUID信息
        this.mServiceUUID = serviceUUID;
        // The UUIDs are stored in both modes before dispatch. The Belvirex write paths read them
        // later.
        this.mReadUUID = readUUID;
        this.mWriteUUID = writeUUID;

        if (mUseBelvirexBleManager) {
            // Returns null in this mode, so the connection result arrives only through the
            // listener callbacks.
            return connectWithBelvirexBleManager(context, bluetoothDevice, outTime, serviceUUID, readUUID, writeUUID, onBleConnectListener);
        } else {
            return mNativeBleManager.connectBleDevice(context, bluetoothDevice, outTime, serviceUUID, readUUID, writeUUID, onBleConnectListener);
        }
    }

    /**
     * 使用JooanBleManager发送消息
     */
    private boolean sendMessageWithBelvirexBleManager(String content) {
        // Sending needs a device set by a prior connect success or service discovery, plus
        // non-empty service and write UUIDs, otherwise it returns false.
        if (mBelvirexBleManager == null || mCurrentConnectedDevice == null) {
            return false;
        }

        if (TextUtils.isEmpty(mServiceUUID) || TextUtils.isEmpty(mWriteUUID)) {
            return false;
        }

        // The flag starts true, so a write whose callback has not run by the time write returns
        // counts as success.
        final boolean[] success = {true};
        IBleWriteCallback writeCallback = new IBleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                success[0] = true;
            }

            @Override
            public void onWriteFailure(int errorCode, String errorMsg) {
                success[0] = false;
            }
        };

        mBelvirexBleManager.write(mCurrentConnectedDevice, mServiceUUID, mWriteUUID, content, writeCallback);
        return success[0]; // 返回调用write返回时回调已记录的结果
    }

    @Override
    public boolean sendMessage(String content) {
        if (mUseBelvirexBleManager) {
            return sendMessageWithBelvirexBleManager(content);
        } else {
            return mNativeBleManager.sendMessage(content);
        }
    }

    /**
     * 使用JooanBleManager发送锁消息
     */
    private boolean lockSendMessageWithBelvirexBleManager(byte[] msgBytes, boolean isWriteTypeNoResponse) {
        BluetoothGatt bluetoothGatt = LockDoorBleManager.getInstance().getBluetoothGatt();
        // Also requires the GATT that onConnectSuccess stores in LockDoorBleManager, so
        // disConnectLockClose or any GATT cleanup makes later lock writes return false.
        if (bluetoothGatt == null || mBelvirexBleManager == null || mCurrentConnectedDevice == null
                || TextUtils.isEmpty(mServiceUUID) || TextUtils.isEmpty(mWriteUUID)) {
            LogUtils.d(TAG, "lockSendMessage: 参数不完整");
            return false;
        }

        LogUtils.d(TAG, "current device name is  : " + mCurrentConnectedDevice.getBluetoothDevice().getName());

        final boolean[] success = {true};
        IBleWriteCallback writeCallback = new IBleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                success[0] = true;
                LogUtils.d(TAG, "lockSendMessage成功");
                // Each successful write is also forwarded to the listener together with the bytes
                // just written.
                if (BleManagerAdapter.this.mOnBleConnectListener != null) {
                    BleManagerAdapter.this.mOnBleConnectListener.onWriteSuccess(bluetoothGatt, mCurrentConnectedDevice.getBluetoothDevice(), justWrite);
                }
            }

            @Override
            public void onWriteFailure(int errorCode, String errorMsg) {
                success[0] = false;
                LogUtils.e(TAG, "lockSendMessage失败: " + errorMsg);
            }
        };

        LogUtils.d(TAG, "lockSendMessage: "
                + " mServiceUUID : " + mServiceUUID
                + " mWriteUUID : " + mWriteUUID
                + " mCurrentConnectedDevice : " + mCurrentConnectedDevice.getBluetoothDevice().getName()
                + "send msg is " + HexUtil.encodeHexStr(msgBytes));
        mBelvirexBleManager.write(mCurrentConnectedDevice, mServiceUUID, mWriteUUID, msgBytes, false, writeCallback);
        return success[0];
    }

    @Override
    public boolean lockSendMessage(String content) {
        // Both overloads without the flag pass false.
        return lockSendMessage(content, false);
    }

    @Override
    public boolean lockSendMessage(String content, boolean isWriteTypeNoResponse) {
        if (mUseBelvirexBleManager) {
            // String content is encoded with the platform default charset, which is UTF-8 on
            // Android.
            return lockSendMessageWithBelvirexBleManager(content.getBytes(), isWriteTypeNoResponse);
        } else {
            return mNativeBleManager.lockSendMessage(content, isWriteTypeNoResponse);
        }
    }

    @Override
    public boolean lockSendMessage(byte[] msgBytes) {
        return lockSendMessage(msgBytes, false);
    }

    @Override
    public boolean lockSendMessage(byte[] msgBytes, boolean isWriteTypeNoResponse) {
        if (mUseBelvirexBleManager) {
            return lockSendMessageWithBelvirexBleManager(msgBytes, isWriteTypeNoResponse);
        } else {
            return mNativeBleManager.lockSendMessage(msgBytes, isWriteTypeNoResponse);
        }
    }

    @Override
    public void enableNotification(boolean isNotify, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // Nothing happens in this mode, because notify is set up in onServiceDiscoverySucceed
        // using the UUIDs from connect.
        if (mUseBelvirexBleManager) {
            // BelvirexBleManager的Notify在服务发现成功后启用，这里不处理
        } else {
            mNativeBleManager.enableNotification(isNotify, bluetoothGatt, bluetoothGattCharacteristic);
        }
    }

    @Override
    public boolean isDiscovery() {
        if (mUseBelvirexBleManager) {
            // Both status queries report false when the Belvirex manager is missing.
            return mBelvirexBleManager != null && mBelvirexBleManager.isScanning();
        } else {
            return mNativeBleManager.isDiscovery();
        }
    }

    @Override
    public boolean isEnable() {
        if (mUseBelvirexBleManager) {
            return mBelvirexBleManager != null && mBelvirexBleManager.isBluetoothEnabled();
        } else {
            return mNativeBleManager.isEnable();
        }
    }

    @Override
    public void closeBluetooth() {
        if (mUseBelvirexBleManager) {
            if (mBelvirexBleManager != null) {
                mBelvirexBleManager.closeBluetooth();
            }
        } else {
            mNativeBleManager.closeBluetooth();
        }
    }

    @Override
    public void openBluetooth(Context context, boolean fastOpen) {
        if (mUseBelvirexBleManager) {
            if (mBelvirexBleManager != null) {
                mBelvirexBleManager.openBluetooth(context, fastOpen);
            }
        } else {
            mNativeBleManager.openBluetooth(context, fastOpen);
        }
    }

    @Override
    public void setDeviceNameFilter(String filter) {
        if (mUseBelvirexBleManager) {
            // BelvirexBleManager接收名称数组，这里把单个名称包装为数组
            if (mBelvirexBleManager != null && !TextUtils.isEmpty(filter)) {
                mBelvirexBleManager.setDeviceNameFilter(new String[]{filter}, true);
            }
        } else {
            mNativeBleManager.setDeviceNameFilter(filter);
        }
    }

    @Override
    public void setDeviceNameFilters(ArrayList<String> filters) {
        if (mUseBelvirexBleManager) {
            if (mBelvirexBleManager != null && filters != null && !filters.isEmpty()) {
                mBelvirexBleManager.setDeviceNameFilter(filters.toArray(new String[0]), true);
            }
        } else {
            // The native manager takes one name, so only the first filter in the list is applied.
            if (filters != null && !filters.isEmpty()) {
                mNativeBleManager.setDeviceNameFilter(filters.get(0));
            }
        }
    }

    @Override
    public void disConnectDevice() {
        if (mUseBelvirexBleManager) {
            // Cancels pending attempts, disconnects, and then drops the listener and device. Later
            // library callbacks for this connection therefore reach no listener.
            resetReconnectState();
            // 断开连接
            if (mBelvirexBleManager != null && mCurrentConnectedDevice != null) {
                mBelvirexBleManager.disconnect(mCurrentConnectedDevice);
                mCurrentConnectedDevice = null;
            }
            mOnBleConnectListener = null;
            mCurrentBluetoothDevice = null;
        } else {
            mNativeBleManager.disConnectDevice();
        }
    }

    @Override
    public void disConnectLock() {
        if (mUseBelvirexBleManager) {
            // Keeps the listener and device references, so the library's onDisconnected event is
            // still forwarded and clears mCurrentConnectedDevice then.
            resetReconnectState();
            if (mBelvirexBleManager != null && mCurrentConnectedDevice != null) {
                mBelvirexBleManager.disconnect(mCurrentConnectedDevice);
            }
        } else {
            mNativeBleManager.disConnectLock();
        }
    }

    @Override
    public void disConnectLockClose() {
        if (mUseBelvirexBleManager) {
            // Like disConnectDevice, it also clears the lock GATT right away, so lock writes fail
            // until the next connect success.
            resetReconnectState();
            if (mBelvirexBleManager != null && mCurrentConnectedDevice != null) {
                mBelvirexBleManager.disconnect(mCurrentConnectedDevice);
                mCurrentConnectedDevice = null;
            }
            LockDoorBleManager.getInstance().setBluetoothGatt(null);
            mOnBleConnectListener = null;
            mCurrentBluetoothDevice = null;
        } else {
            mNativeBleManager.disConnectLockClose();
        }
    }

    @Override
    public void setBleAddress(String mac) {
        // setBleAddress and setConnected have no effect in this mode.
        if (mUseBelvirexBleManager) {
            // BelvirexBleManager模式下不处理
        } else {
            mNativeBleManager.setBleAddress(mac);
        }
    }

    @Override
    public void setConnected(boolean isConnected) {
        if (mUseBelvirexBleManager) {
            // BelvirexBleManager模式下不处理
        } else {
            mNativeBleManager.setConnected(isConnected);
        }
    }

    @Override
    public void setOnBleConnectListener(OnBleConnectListener onBleConnectListener) {
        // Replaces the target of callbacks for any connection already in progress. A null listener
        // makes the next pending attempt abandon the cycle.
        if (mUseBelvirexBleManager) {
            // 保存监听器用于回调转发（接收接口）
            // 注意：不会调用原生的 setOnBleConnectListener 方法
            this.mOnBleConnectListener = onBleConnectListener;
            LogUtils.d(TAG, "setOnBleConnectListener: 已保存监听器，用于JooanBleManager回调转发");
        } else {
            mNativeBleManager.setOnBleConnectListener(onBleConnectListener);
        }
    }

    @Override
    public void removeCallbacksAndMessages() {
        // Pending connect attempts are cancelled only through resetReconnectState, not through
        // this call.
        if (mUseBelvirexBleManager) {
            // BelvirexBleManager模式下无需处理
        } else {
            mNativeBleManager.removeCallbacksAndMessages();
        }
    }
}
