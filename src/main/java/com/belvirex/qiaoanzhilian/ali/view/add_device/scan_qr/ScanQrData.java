package com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr;

import java.io.Serializable;

/**
 * What the scan of a device's QR code told, handed from screen to screen while adding it: the
 * device id, the names of its BLE advertisement and Wi-Fi hotspot, and whether the device is
 * already online (then it is added over the LAN), and the code's index-2 fields: how the device is
 * networked (index2_communication "0" AP hotspot, "1" BLE, "2" BLE + AP) and its function flags.
 */
public class ScanQrData implements Serializable {
    private String deviceId;
    private String deviceBleName;
    private String deviceWifiName;
    private boolean lan;
    private String index2_communication;
    private String index2_function;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceBleName() {
        return deviceBleName;
    }

    public void setDeviceBleName(String deviceBleName) {
        this.deviceBleName = deviceBleName;
    }

    public String getDeviceWifiName() {
        return deviceWifiName;
    }

    public void setDeviceWifiName(String deviceWifiName) {
        this.deviceWifiName = deviceWifiName;
    }

    public boolean isLan() {
        return lan;
    }

    public void setLan(boolean lan) {
        this.lan = lan;
    }

    public String getIndex2_communication() {
        return index2_communication;
    }

    public void setIndex2_communication(String index2_communication) {
        this.index2_communication = index2_communication;
    }

    public String getIndex2_function() {
        return index2_function;
    }

    public void setIndex2_function(String index2_function) {
        this.index2_function = index2_function;
    }
}
