package com.belvirex.common.bean.base;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

import java.io.Serializable;
import java.util.Objects;

/**
 * A camera found by a LAN search and handed to the binding screens: its uid, address and port,
 * its platform (0 own P2P, 1 Aliyun), whether it is bound (isOwner 1) and to whom (owner), and
 * what it reported of itself.
 */
public class SearchResult implements Serializable {
    public String UID;
    public String IP;
    public int Port;
    public int platform;
    public int isOwner;
    public String owner;
    public String szMacAddr;
    public String product_name;
    public String system_model;
    /** What the Ali-platform discovery told of the device (platform 1). */
    public DeviceInfo mInfo;

    public SearchResult(String UID, String IP, int port, int platform) {
        this.UID = UID;
        this.IP = IP;
        this.Port = port;
        this.platform = platform;
    }

    public SearchResult(String UID, String IP, int port, int platform, String szMacAddr,
                        String product_name, String system_model) {
        this(UID, IP, port, platform);
        this.szMacAddr = szMacAddr;
        this.product_name = product_name;
        this.system_model = system_model;
    }

    public String getUID() {
        return UID;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setDeviceInfo(DeviceInfo info) {
        mInfo = info;
    }

    /** The same device: same uid on the same platform. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResult)) return false;
        SearchResult other = (SearchResult) o;
        return platform == other.platform && Objects.equals(UID, other.UID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(UID, platform);
    }
}
