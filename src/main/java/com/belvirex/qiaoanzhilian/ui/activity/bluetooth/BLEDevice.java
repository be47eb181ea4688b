package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * A device found while adding devices: a BLE device (camera or lock) with what its advertisement
 * told (status, type, custom data of the maker), a classic-Bluetooth one seen by BluBroadcast
 * (jlBlueName, jlMac), or a LAN device (searchResult). bleOrLan is 0 for BLE, 1 for LAN.
 */
public class BLEDevice implements Serializable {
    private transient BluetoothDevice bluetoothDevice;
    private int rssi;
    private String deviceId;
    private int deviceType;
    private int deviceStatus;
    private int customizeType = -1;
    private String tempName;
    private String jlBlueName;
    private String jlMac;
    private int bleOrLan;
    private CustomData customData;
    private SearchResult searchResult;

    public BLEDevice() {
    }

    public BLEDevice(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    /** The advertised name: the scanned device's, else the classic-Bluetooth name, else the kept name. */
    @SuppressLint("MissingPermission")
    public String getName() {
        if (bluetoothDevice != null && bluetoothDevice.getName() != null) {
            return bluetoothDevice.getName();
        }
        return jlBlueName != null ? jlBlueName : tempName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(int customizeType) {
        this.customizeType = customizeType;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getJlBlueName() {
        return jlBlueName;
    }

    public void setJlBlueName(String jlBlueName) {
        this.jlBlueName = jlBlueName;
    }

    public String getJlMac() {
        return jlMac;
    }

    public void setJlMac(String jlMac) {
        this.jlMac = jlMac;
    }

    public int getBleOrLan() {
        return bleOrLan;
    }

    public void setBleOrLan(int bleOrLan) {
        this.bleOrLan = bleOrLan;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public void setCustomData(CustomData customData) {
        this.customData = customData;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * The maker's data in a BLE advertisement: whether the device is offline (1) and only shows
     * its hotspot, the device's own MAC, the BLE MAC, and the appearance id of its picture.
     */
    public static class CustomData implements Serializable {
        private final int bleOffline;
        private final String deviceMac;
        private final String bleMac;
        private String appearance_id;
        private String deviceUrl;

        public CustomData(int bleOffline, String deviceMac, String bleMac) {
            this.bleOffline = bleOffline;
            this.deviceMac = deviceMac;
            this.bleMac = bleMac;
        }

        public CustomData(int bleOffline, String deviceMac, String bleMac, String appearance_id) {
            this(bleOffline, deviceMac, bleMac);
            this.appearance_id = appearance_id;
        }

        public int getBleOffline() {
            return bleOffline;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public String getBleMac() {
            return bleMac;
        }

        public String getAppearance_id() {
            return appearance_id;
        }

        public String getDeviceUrl() {
            return deviceUrl;
        }

        public void setDeviceUrl(String deviceUrl) {
            this.deviceUrl = deviceUrl;
        }
    }

    /**
     * A device found on the LAN: its uid, address and port, its platform (0 own P2P, 1 Aliyun), who
     * owns it (isOwner 1 when bound, owner the account), and what it reported of itself.
     */
    public static class SearchResult implements Serializable {
        public String UID;
        public String IP;
        public int Port;
        public int platform;
        public int isOwner;
        public String owner;
        public String szMacAddr;
        public String product_name;
        public String system_model;
        public String product_id;
        private String appearance_id;
        private String deviceUrl;
        /** What the Ali-platform discovery told of the device (platform 1). */
        public DeviceInfo mInfo;

        public SearchResult(String UID, String IP, int port, int platform) {
            this.UID = UID;
            this.IP = IP;
            this.Port = port;
            this.platform = platform;
        }

        public SearchResult(String UID, String IP, int port, int platform, String szMacAddr,
                            String product_name, String system_model, String product_id) {
            this(UID, IP, port, platform);
            this.szMacAddr = szMacAddr;
            this.product_name = product_name;
            this.system_model = system_model;
            this.product_id = product_id;
        }

        public String getUID() {
            return UID;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public String getProduct_name() {
            return product_name;
        }

        /** The product id stands for the device's look. */
        public String getAppearance_id() {
            return appearance_id != null ? appearance_id : product_id;
        }

        public String getDeviceUrl() {
            return deviceUrl;
        }

        public void setDeviceUrl(String deviceUrl) {
            this.deviceUrl = deviceUrl;
        }

        public void setDeviceInfo(DeviceInfo info) {
            mInfo = info;
        }

        @Override
        public String toString() {
            return "SearchResult{UID=" + UID + ", IP=" + IP + ", Port=" + Port + ", platform=" + platform
                    + ", isOwner=" + isOwner + ", product_name=" + product_name + "}";
        }
    }
}
