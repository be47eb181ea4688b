/*
 * Drives Bluetooth LE through one shared instance, which must be initialized with the Application
 * before it can scan or connect. A scan keeps its platform callback, its listener and the devices
 * found so far in fields, and each platform result is posted to the main looper, where it is
 * filtered and checked for repeats. Each connect makes a Connection, kept in a map by MAC, that is
 * both the platform GATT callback and the holder of the MTU, notify and write listeners; it posts
 * GATT events to the main looper before acting on them. MTU, notify and write calls reach only a
 * connection that has reached the connected state, and they find characteristics only among
 * services already discovered.
 */
package com.belvirex.MYDeviceLinkCore.ble.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.belvirex.MYDeviceLinkCore.ble.IBleConnectCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleDevice;
import com.belvirex.MYDeviceLinkCore.ble.IBleMtuCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleNotifyCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleScanCallback;
import com.belvirex.MYDeviceLinkCore.ble.IBleWriteCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's BLE manager on the platform's Bluetooth LE API: one scan at a time (filtered by device
 * name, each device reported once, finished after the given time), GATT connections by MAC with a
 * connect timeout, service discovery, MTU, notifications and writes split into MTU-sized packets.
 * Every callback is delivered on the main thread.
 */
@SuppressLint("MissingPermission")
public final class BelvirexBleManager {
    /**
     * Codes of 100 and up, passed to the failure callbacks for problems found here; failures
     * reported by the platform pass its own status instead.
     */
    public static final int ERROR_NOT_INITIALIZED = 100;
    public static final int ERROR_BLUETOOTH_OFF = 101;
    public static final int ERROR_TIMEOUT = 102;
    public static final int ERROR_GATT = 103;
    public static final int ERROR_NOT_CONNECTED = 104;
    public static final int ERROR_NO_CHARACTERISTIC = 105;

    /** The client characteristic configuration descriptor that switches notifications on. */
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Default ATT MTU; a packet carries MTU minus 3 bytes of header. */
    static final int DEFAULT_MTU = 23;
    /**
     * The mask keeps the low 16 bits: 65544 - 65536 gives request code 8 for the enable-Bluetooth
     * activity.
     */
    static final int REQUEST_ENABLE_BLUETOOTH = 65544 & 0xFFFF;

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BelvirexBleManager instance;

    /**
     * Platform scan and GATT events are posted here before they touch any state, so listeners run
     * on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * At most one Connection per MAC: connect replaces an earlier one, and a timeout or a
     * disconnected state removes it.
     */
    private final Map<String, Connection> connections = new HashMap<>();
    private Application app;
    private BluetoothAdapter adapter;

    /**
     * Null or empty lets every device through matchesFilter.
     */
    private String[] nameFilters;
    private boolean fuzzyNameFilter;
    /**
     * Non-null from startScan until stopScan; isScanning reads it.
     */
    private ScanCallback platformScanCallback;
    private IBleScanCallback scanCallback;
    /**
     * Devices of the current scan by address, in the order found; the key check reports each
     * device once, and finishScan hands the values out.
     */
    private final Map<String, IBleDevice> scanned = new LinkedHashMap<>();
    /**
     * One Runnable object, so stopScan can cancel the pending timeout with removeCallbacks.
     */
    private final Runnable scanTimeout = this::finishScan;

    private BelvirexBleManager() {
    }

    public static BelvirexBleManager getInstance() {
        if (instance == null) {
            synchronized (BelvirexBleManager.class) {
                // The second check, under the lock, keeps two threads that both saw null from
                // making two instances.
                if (instance == null) {
                    instance = new BelvirexBleManager();
                }
            }
        }
        return instance;
    }

    /** True when the phone has a Bluetooth adapter. */
    public boolean initialize(Application application) {
        app = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing.
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        return adapter != null;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /** fastOpen switches Bluetooth on directly; otherwise the system asks the user (needs an Activity). */
    public void openBluetooth(Context context, boolean fastOpen) {
        // No adapter, or Bluetooth already on: nothing happens and no result reaches the caller.
        if (adapter == null || adapter.isEnabled()) {
            return;
        }
        if (fastOpen) {
            try {
                // The return value of enable is not kept; the caller learns whether Bluetooth came
                // on only by checking isBluetoothEnabled later.
                adapter.enable();
            } catch (RuntimeException ignored) {
                // Not allowed on this system version or without the permission.
            }
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
        }
    }

    public void closeBluetooth() {
        if (adapter != null && adapter.isEnabled()) {
            try {
                adapter.disable();
            } catch (RuntimeException ignored) {
                // Not allowed on this system version or without the permission.
            }
        }
    }

    /** Only devices whose name matches one of these are reported; fuzzy matches a part of the name. */
    public void setDeviceNameFilter(String[] names, boolean fuzzy) {
        nameFilters = names;
        fuzzyNameFilter = fuzzy;
    }

    /**
     * Exact matching is case-sensitive equality, fuzzy is a case-insensitive substring test:
     * filter "cam" fuzzily matches "MyCAM-01" but not exactly.
     */
    boolean matchesFilter(String name) {
        if (nameFilters == null || nameFilters.length == 0) {
            return true;
        }
        // A nameless device passes only when no filters are set; null filter entries are skipped.
        if (name == null) {
            return false;
        }
        for (String filter : nameFilters) {
            if (filter == null) continue;
            if (fuzzyNameFilter ? name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)) : name.equals(filter)) {
                return true;
            }
        }
        return false;
    }

    public boolean isScanning() {
        return platformScanCallback != null;
    }

    /** Scans for timeoutMs (0 or less: until stopScan), then reports every device found. */
    public void startScan(IBleScanCallback callback, long timeoutMs) {
        // Fails at once with onScanStarted(false) and leaves any running scan and its state
        // untouched.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            callback.onScanStarted(false);
            return;
        }
        // Ends any earlier scan first, dropping its listener and pending timeout without
        // onScanFinished, so only one scan is live.
        stopScan();
        scanCallback = callback;
        scanned.clear();
        // Both methods only post to the main handler, so filtering, the found map and the listener
        // are handled there.
        platformScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                main.post(() -> onFound(result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                main.post(() -> {
                    // Taken before stopScan clears it, so the failure still reaches this scan's
                    // listener.
                    IBleScanCallback cb = scanCallback;
                    stopScan();
                    if (cb != null) cb.onScanFailed(errorCode, "scan failed: " + errorCode);
                });
            }
        };
        adapter.getBluetoothLeScanner().startScan(platformScanCallback);
        // Reported as soon as the platform scan is started, before any result.
        callback.onScanStarted(true);
        // With timeoutMs of 0 or less no timeout is posted, and since only finishScan calls
        // onScanFinished, that scan ends silently through stopScan.
        if (timeoutMs > 0) {
            main.postDelayed(scanTimeout, timeoutMs);
        }
    }

    private void onFound(ScanResult result) {
        // A result posted before stopScan but run after it finds scanCallback null and is dropped.
        if (scanCallback == null || result.getDevice() == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        // Rejected devices are not stored, so a later result for the same address is checked
        // again; an accepted device is never reported twice in one scan.
        if (!matchesFilter(device.getName()) || scanned.containsKey(device.getAddress())) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device);
        // RSSI and scan record come from the first accepted result only; later results for the
        // device are ignored.
        bleDevice.setRssi(result.getRssi());
        if (result.getScanRecord() != null) {
            bleDevice.setScanRecord(result.getScanRecord().getBytes());
        }
        scanned.put(device.getAddress(), bleDevice);
        scanCallback.onDeviceFound(bleDevice);
    }

    /**
     * Copies the list and takes the listener before stopScan clears it, so a listener that starts
     * a new scan doesn't lose its results when scanned is cleared.
     */
    private void finishScan() {
        IBleScanCallback cb = scanCallback;
        List<IBleDevice> found = new ArrayList<>(scanned.values());
        stopScan();
        if (cb != null) cb.onScanFinished(found);
    }

    /** Stops the scan without reporting it finished. */
    public void stopScan() {
        // Cancelling the timeout first keeps a stale finishScan from ending a later scan.
        main.removeCallbacks(scanTimeout);
        if (platformScanCallback != null) {
            BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                try {
                    scanner.stopScan(platformScanCallback);
                } catch (RuntimeException ignored) {
                    // Bluetooth went off meanwhile.
                }
            }
        }
        // Cleared even when the scanner is gone, so isScanning turns false and late results are
        // dropped.
        platformScanCallback = null;
        scanCallback = null;
    }

    /** Connects to the device with this MAC; fails with ERROR_TIMEOUT when not connected in timeoutMs. */
    public void connect(String mac, IBleConnectCallback callback, long timeoutMs) {
        // Failures before any GATT exists report a BleDevice with no platform device, built from
        // the given MAC.
        if (app == null || adapter == null) {
            callback.onConnectFailure(new BleDevice(null, mac), ERROR_NOT_INITIALIZED, "not initialized");
            return;
        }
        // checkBluetoothAddress wants upper-case hex with colons, so a lower-case or malformed MAC
        // fails here with ERROR_BLUETOOTH_OFF, the same code as Bluetooth being off.
        if (!adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onConnectFailure(new BleDevice(null, mac), ERROR_BLUETOOTH_OFF, "bluetooth off or bad address");
            return;
        }
        // A second connect to the same MAC closes the old connection without telling its listener,
        // because closed connections ignore every later state and discovery event.
        Connection old = connections.remove(mac);
        if (old != null) old.close();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        Connection connection = new Connection(new BleDevice(device), callback);
        // Stored before connectGatt, so disconnect, timeout and the state events can find and
        // remove it by MAC.
        connections.put(mac, connection);
        callback.onConnecting();
        // The Connection itself is the GATT callback; autoConnect false asks for a direct connect
        // over the LE transport.
        connection.gatt = device.connectGatt(app, false, connection, BluetoothDevice.TRANSPORT_LE);
        // With timeoutMs of 0 or less the connect waits as long as the platform does.
        if (timeoutMs > 0) {
            main.postDelayed(connection.timeout, timeoutMs);
        }
    }

    /**
     * An unknown device or one without a GATT is ignored with no callback; activeDisconnect makes
     * the later onDisconnected report true, and the connection is closed and removed when the
     * disconnected state arrives.
     */
    public void disconnect(IBleDevice device) {
        Connection connection = device != null ? connections.get(device.getMac()) : null;
        if (connection != null && connection.gatt != null) {
            connection.activeDisconnect = true;
            connection.callback.onDisconnecting(connection.device, connection.gatt);
            connection.gatt.disconnect();
        }
    }

    /** Drops the scan and every connection, without callbacks. */
    public void cleanup() {
        // Closed connections ignore later state and discovery events, so their connect listeners
        // hear nothing more.
        stopScan();
        for (Connection connection : connections.values()) {
            connection.close();
        }
        connections.clear();
    }

    public void setMtu(IBleDevice device, int mtu, IBleMtuCallback callback) {
        Connection connection = connected(device);
        if (connection == null) {
            callback.onMtuSetFailed(ERROR_NOT_CONNECTED, "not connected");
            return;
        }
        // One MTU request is tracked per connection; a second request before the answer replaces
        // the first one's listener.
        connection.mtuCallback = callback;
        // A refused request clears the listener so a later onMtuChanged does not report to it.
        if (!connection.gatt.requestMtu(mtu)) {
            connection.mtuCallback = null;
            callback.onMtuSetFailed(ERROR_GATT, "requestMtu refused");
        }
    }

    public void enableNotify(IBleDevice device, String serviceUuid, String notifyUuid, IBleNotifyCallback callback) {
        Connection connection = connected(device);
        // Not connected gives ERROR_NOT_CONNECTED; connected but with the service or
        // characteristic absent, undiscovered or given as a malformed UUID string gives
        // ERROR_NO_CHARACTERISTIC.
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, notifyUuid);
        if (characteristic == null) {
            callback.onNotifyEnableFailed(connection == null ? ERROR_NOT_CONNECTED : ERROR_NO_CHARACTERISTIC, "no characteristic " + notifyUuid);
            return;
        }
        // Registered before enabling so the descriptor result and the first notifications find it;
        // it stays registered even when enabling fails.
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (!connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyEnableFailed(ERROR_GATT, "setCharacteristicNotification refused");
        } else if (descriptor == null) {
            callback.onNotifyEnabled();
        } else {
            // Asks for notifications, not indications; the outcome arrives in onDescriptorWrite.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!connection.gatt.writeDescriptor(descriptor)) {
                callback.onNotifyEnableFailed(ERROR_GATT, "writeDescriptor refused");
            }
        }
    }

    /** Writes the text's UTF-8 bytes, split into packets. */
    public void write(IBleDevice device, String serviceUuid, String writeUuid, String data, IBleWriteCallback callback) {
        // A null text becomes empty data, which splitPackets turns into one empty packet.
        write(device, serviceUuid, writeUuid, data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8), true, callback);
    }

    /** split: send as packets of MTU - 3 bytes, one after the other's acknowledgement; else as one. */
    public void write(IBleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split, IBleWriteCallback callback) {
        Connection connection = connected(device);
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, writeUuid);
        // With a connection, a null byte array is reported as ERROR_NO_CHARACTERISTIC.
        if (characteristic == null || data == null) {
            callback.onWriteFailure(connection == null ? ERROR_NOT_CONNECTED : ERROR_NO_CHARACTERISTIC, "cannot write " + writeUuid);
            return;
        }
        // With the default MTU of 23 a packet holds 20 bytes, so 45 bytes become packets of 20, 20
        // and 5; an unsplit write sends the whole array as one value whatever the MTU.
        List<byte[]> packets = split ? splitPackets(data, connection.mtu - 3) : java.util.Collections.singletonList(data);
        // A write started while another is queued replaces its packets, total and listener.
        connection.writes.clear();
        connection.writes.addAll(packets);
        connection.writeTotal = packets.size();
        connection.writeCharacteristic = characteristic;
        connection.writeCallback = callback;
        // Sends only the first packet; each following one goes out from onCharacteristicWrite
        // after the previous one succeeded.
        connection.writeNext();
    }

    static List<byte[]> splitPackets(byte[] data, int size) {
        List<byte[]> packets = new ArrayList<>();
        // A size below 1 is treated as 1, so the loop always advances.
        int step = Math.max(1, size);
        for (int start = 0; start < data.length; start += step) {
            int end = Math.min(data.length, start + step);
            byte[] packet = new byte[end - start];
            System.arraycopy(data, start, packet, 0, packet.length);
            packets.add(packet);
        }
        // Empty data still yields one empty packet, so the write gets a callback.
        if (packets.isEmpty()) packets.add(new byte[0]);
        return packets;
    }

    private Connection connected(IBleDevice device) {
        Connection connection = device != null ? connections.get(device.getMac()) : null;
        // Null unless a STATE_CONNECTED event has set connected and no disconnected state has
        // cleared it since.
        return connection != null && connection.connected && connection.gatt != null ? connection : null;
    }

    /** One GATT connection and what waits on it. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final IBleConnectCallback callback;
        /**
         * Listeners by characteristic UUID, filled by enableNotify and read by descriptor results
         * and notifications.
         */
        final Map<UUID, IBleNotifyCallback> notifyCallbacks = new HashMap<>();
        /**
         * Packets not yet acknowledged; the head is the one last handed to the platform.
         */
        final ArrayDeque<byte[]> writes = new ArrayDeque<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        /**
         * Set by close; state and discovery events then return early and onTimeout does nothing.
         */
        boolean closed;
        /**
         * Changed only by a successful MTU answer; split writes use mtu - 3 bytes per packet.
         */
        int mtu = DEFAULT_MTU;
        IBleMtuCallback mtuCallback;
        BluetoothGattCharacteristic writeCharacteristic;
        IBleWriteCallback writeCallback;
        int writeTotal;
        /**
         * Recomputed at each acknowledgement as writeTotal minus the packets still queued.
         */
        int writeCurrent;
        /**
         * One Runnable per connection, so close cancels exactly this connection's timeout.
         */
        final Runnable timeout = this::onTimeout;

        Connection(BleDevice device, IBleConnectCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        private void onTimeout() {
            // Acts only if no connected state came and the connection was not closed, so a
            // replaced or cleaned-up connection never reports a timeout.
            if (!connected && !closed) {
                close();
                connections.remove(device.getMac());
                callback.onConnectFailure(device, ERROR_TIMEOUT, "connect timeout");
            }
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            try {
                // UUID.fromString throws IllegalArgumentException on a malformed string; that
                // turns into null, the same as a missing service or characteristic.
                BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        void writeNext() {
            // Peeks rather than polls: the packet stays queued until its acknowledgement, where
            // onCharacteristicWrite removes it.
            byte[] packet = writes.peek();
            if (packet == null || writeCallback == null) {
                return;
            }
            writeCharacteristic.setValue(packet);
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                // Emptying the queue stops any later acknowledgement from sending more.
                writes.clear();
                writeCallback.onWriteFailure(ERROR_GATT, "writeCharacteristic refused");
            }
        }

        /**
         * Neither removes the map entry nor calls a listener; callers that need either do it
         * themselves.
         */
        void close() {
            closed = true;
            main.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Runs on the main looper; a connection closed in between (replaced, timed out or
            // cleaned up) ignores the event.
            main.post(() -> {
                if (closed) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Cancelling here, together with the connected flag, stops onTimeout from
                    // failing a connect that succeeded late.
                    main.removeCallbacks(timeout);
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                    // Discovery starts after every connect; characteristics can be found only once
                    // onServiceDiscoverySucceed has come.
                    if (!g.discoverServices()) {
                        callback.onServiceDiscoveryFailed(device, g, "discoverServices refused");
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // wasConnected tells a dropped link (onDisconnected) from a connect attempt
                    // that never came up (onConnectFailure with ERROR_GATT and the status in the
                    // message).
                    boolean wasConnected = connected;
                    connected = false;
                    // Closed and removed before the listener runs, so the listener can call
                    // connect again for the same MAC.
                    close();
                    connections.remove(device.getMac());
                    if (wasConnected) {
                        callback.onDisconnected(device, g, status, activeDisconnect);
                    } else {
                        callback.onConnectFailure(device, ERROR_GATT, "connect failed, status " + status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (closed) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onServiceDiscoverySucceed(device, g, status);
                } else {
                    callback.onServiceDiscoveryFailed(device, g, "service discovery failed, status " + status);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            main.post(() -> {
                // Taken and cleared first so one answer reaches one request; an answer with no
                // pending request still updates mtu on success.
                IBleMtuCallback cb = mtuCallback;
                mtuCallback = null;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = newMtu;
                    if (cb != null) cb.onMtuChanged(newMtu);
                } else if (cb != null) {
                    cb.onMtuSetFailed(status, "mtu failed, status " + status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Only CCCD writes are reported; the characteristic UUID is read at the event, not
            // when the post runs.
            if (!CCCD.equals(descriptor.getUuid())) return;
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            main.post(() -> {
                IBleNotifyCallback cb = notifyCallbacks.get(characteristic);
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onNotifyEnabled();
                } else {
                    cb.onNotifyEnableFailed(status, "enable notify failed, status " + status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Value and UUID are taken at the event, not when the post runs.
            byte[] value = characteristic.getValue();
            UUID uuid = characteristic.getUuid();
            main.post(() -> {
                IBleNotifyCallback cb = notifyCallbacks.get(uuid);
                if (cb != null) cb.onCharacteristicChanged(value);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            main.post(() -> {
                IBleWriteCallback cb = writeCallback;
                // Each acknowledgement removes the head packet, the one writeNext sent.
                byte[] written = writes.poll();
                if (cb == null || written == null) return;
                // A failure drops the remaining packets and passes the platform status as the
                // error code.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writes.clear();
                    cb.onWriteFailure(status, "write failed, status " + status);
                    return;
                }
                // For 3 packets, the first acknowledgement leaves 2 queued, so current is 3 - 2 =
                // 1; the last gives 3 of 3, and writeNext then finds the queue empty and stops.
                writeCurrent = writeTotal - writes.size();
                cb.onWriteSuccess(writeCurrent, writeTotal, written);
                writeNext();
            });
        }
    }

    /** A device as the scan or a connect by MAC knows it. */
    static final class BleDevice implements IBleDevice {
        private final BluetoothDevice device;
        private final String mac;
        private int rssi;
        private byte[] scanRecord;
        private String deviceId;
        private int deviceType = -1;
        /**
         * Type and status stay -1 until something sets them.
         */
        private int deviceStatus = -1;

        BleDevice(BluetoothDevice device) {
            // Takes the MAC from the platform device; connect failures use the other constructor
            // with a null device.
            this(device, device.getAddress());
        }

        BleDevice(BluetoothDevice device, String mac) {
            this.device = device;
            this.mac = mac;
        }

        @Override public BluetoothDevice getBluetoothDevice() { return device; }
        @Override public String getName() { return device != null ? device.getName() : null; }
        @Override public String getMac() { return mac; }
        /**
         * Name and MAC joined; with no platform device the name part is the text "null".
         */
        @Override public String getKey() { return getName() + mac; }
        @Override public int getRssi() { return rssi; }
        @Override public void setRssi(int rssi) { this.rssi = rssi; }
        @Override public byte[] getScanRecord() { return scanRecord; }
        @Override public void setScanRecord(byte[] scanRecord) { this.scanRecord = scanRecord; }
        @Override public String getDeviceId() { return deviceId; }
        @Override public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        @Override public int getDeviceType() { return deviceType; }
        @Override public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
        @Override public int getDeviceStatus() { return deviceStatus; }
        @Override public void setDeviceStatus(int deviceStatus) { this.deviceStatus = deviceStatus; }
    }
}
