package com.aliyun.alink.business.devicecenter.api.add;

/** Stand-in for the Aliyun device-center's found-device record (not served). */
public class DeviceInfo implements java.io.Serializable {
    public String productKey;
    public String deviceName;
    public String id;
    public String token;
}
