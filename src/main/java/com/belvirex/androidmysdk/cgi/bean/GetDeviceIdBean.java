package com.belvirex.androidmysdk.cgi.bean;

import java.io.Serializable;

/**
 * A device's ids read from its local web interface: P2P uid, id2, BLE address and name, and
 * try_wifi, which is 1 when the device can try a Wi-Fi itself before it is bound.
 */
public class GetDeviceIdBean implements Serializable {
    public String tutkid;
    public String id2_id;
    public String blemac;
    public String blename;
    public int try_wifi;

    public String getTutkid() {
        return tutkid;
    }

    public String getId2_id() {
        return id2_id;
    }

    public String getBlemac() {
        return blemac;
    }

    public String getBlename() {
        return blename;
    }

    public boolean supportTryWifi() {
        return try_wifi == 1;
    }
}
