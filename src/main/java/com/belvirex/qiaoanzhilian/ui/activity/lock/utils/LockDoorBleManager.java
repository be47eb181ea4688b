package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.BluetoothDevInfo;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide state of the door lock's BLE link: the manager and GATT connection in use, the
 * connection state of each lock by its BLE name, the locks seen in scans, and the AES key and IV
 * of the session. Commands to an MBQ lock go out encrypted through the manager as
 * "enc=1&data=..&end=1" (session key) or "enc=10&data=..&end=1" (default key), the envelope
 * LockResUtil.getDecryptData reads.
 */
public class LockDoorBleManager {
    private static final String TAG = "LockDoorBleManager";
    /** Default key and IV of an MBQ lock before it is bound (StringsUtil uses the same). */
    private static final String MBQ_DEFAULT_KEY = "DEFAULT_KEY_0001";
    private static final String MBQ_DEFAULT_IV = "DEFAULT_IV_00001";

    private static volatile LockDoorBleManager instance;

    private IBleManagerAdapter lockBleManager;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private final HashMap<String, Boolean> connectStatusMap = new HashMap<>();
    private final List<BluetoothDevInfo> searchLanDevice = new ArrayList<>();
    private String encryptionKey;
    private String encryptionIv;

    public static LockDoorBleManager getInstance() {
        if (instance == null) {
            synchronized (LockDoorBleManager.class) {
                if (instance == null) {
                    instance = new LockDoorBleManager();
                }
            }
        }
        return instance;
    }

    public IBleManagerAdapter getLockBleManager() {
        return lockBleManager;
    }

    public void setLockBleManager(IBleManagerAdapter lockBleManager) {
        this.lockBleManager = lockBleManager;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        this.writeCharacteristic = writeCharacteristic;
    }

    /** Connection state of each lock, keyed by its BLE name (e.g. "MQA-EEFF"). */
    public HashMap<String, Boolean> getConnectStatusMap() {
        return connectStatusMap;
    }

    public void addConnectStatusMap(String bleName, boolean isConnected) {
        if (!TextUtils.isEmpty(bleName)) {
            connectStatusMap.put(bleName, isConnected);
        }
    }

    /**
     * Forgets the connection states: with clearAll the names go too (Bluetooth off, app exit),
     * else each known lock is marked disconnected.
     */
    public void clearConnectStatusMap(boolean clearAll) {
        if (clearAll) {
            connectStatusMap.clear();
        } else {
            for (Map.Entry<String, Boolean> entry : connectStatusMap.entrySet()) {
                entry.setValue(false);
            }
        }
    }

    /** Whether the lock with this MAC ("AA:BB:CC:DD:EE:FF") is marked connected under its BLE name. */
    public boolean lockMacIsConnect(String mac) {
        return Boolean.TRUE.equals(connectStatusMap.get(StringsUtil.getBleName(mac)));
    }

    /** The scanned device of this BLE name, when that lock is marked connected; else null. */
    public BluetoothDevice deviceIsConnected(String bleName) {
        if (TextUtils.isEmpty(bleName) || !Boolean.TRUE.equals(connectStatusMap.get(bleName))) {
            return null;
        }
        for (BluetoothDevInfo info : searchLanDevice) {
            if (bleName.equals(info.getName())) {
                return info.getBluetoothDevice();
            }
        }
        return null;
    }

    /** The scanned MBQ lock of this MAC, when it is marked connected under its BLE name; else null. */
    public BluetoothDevInfo mbqDeviceIsConnected(String mac) {
        if (!lockMacIsConnect(mac)) {
            return null;
        }
        return findByAddress(mac);
    }

    @SuppressLint("MissingPermission")
    public void addSearchLanDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        BluetoothDevInfo old = findByAddress(device.getAddress());
        if (old != null) {
            searchLanDevice.remove(old);
        }
        searchLanDevice.add(new BluetoothDevInfo(device.getName(), device.getAddress(), device));
    }

    public List<BluetoothDevInfo> getSearchLanDevice() {
        return searchLanDevice;
    }

    /** The advertised name a scan recorded for this address (a connected device may report none). */
    public String getNameFromMacInCache(String address) {
        BluetoothDevInfo info = findByAddress(address);
        return info == null ? null : info.getName();
    }

    /** Whether a scan saw this address advertise an MBQ lock name ("MQA-..."). */
    public boolean isMbqLockFromMac(String address) {
        String name = getNameFromMacInCache(address);
        return name != null && name.startsWith("MQA");
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getEncryptionIv() {
        return encryptionIv;
    }

    public void setEncryptionIv(String encryptionIv) {
        this.encryptionIv = encryptionIv;
    }

    /** An MBQ lock not yet bound talks with the default key. */
    public void setMBQDefaultEncryption() {
        encryptionKey = TypeConversion.string2HexString(MBQ_DEFAULT_KEY);
        encryptionIv = TypeConversion.string2HexString(MBQ_DEFAULT_IV);
    }

    /**
     * A bound MBQ lock: the session key is the last 10 characters of its id (the MAC without
     * colons) followed by the six-digit pair code, the IV the pair code followed by those 10
     * characters (16 bytes each).
     */
    public void setMBQBindSuccessEncryption(String devMac, String pairCode) {
        if (TextUtils.isEmpty(devMac) || pairCode == null || devMac.length() < 10 || pairCode.length() != 6) {
            LogUtils.e(TAG, "setMBQBindSuccessEncryption: bad mac or pair code, mac = " + devMac);
            return;
        }
        String mac = devMac.substring(devMac.length() - 10);
        encryptionKey = TypeConversion.string2HexString(mac + pairCode);
        encryptionIv = TypeConversion.string2HexString(pairCode + mac);
    }

    /** Sends a command encrypted with the session key; false when no lock manager is set. */
    public boolean sendMBQBleEncryptData(String command) {
        return send("1", StringsUtil.getEncrypt(command));
    }

    /** Sends a command encrypted with the default key (before the lock is bound). */
    public boolean sendMBQBleDefaultEncryptData(String command) {
        return send("10", StringsUtil.getMBQDefaultEncrypt(command));
    }

    private boolean send(String enc, String data) {
        if (lockBleManager == null || data == null) {
            LogUtils.e(TAG, "send: no lock manager or nothing to send");
            return false;
        }
        return lockBleManager.lockSendMessage("enc=" + enc + "&data=" + data + "&end=1");
    }

    private BluetoothDevInfo findByAddress(String address) {
        if (address == null) {
            return null;
        }
        for (BluetoothDevInfo info : searchLanDevice) {
            if (address.equalsIgnoreCase(info.getAddress())) {
                return info;
            }
        }
        return null;
    }
}
