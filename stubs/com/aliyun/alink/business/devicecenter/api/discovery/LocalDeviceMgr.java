package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;

import java.util.EnumSet;
import java.util.Map;

/**
 * Plain stand-in for the Aliyun device-center's local discovery (a device link; not served): it keeps the
 * listener while a discovery runs but finds nothing, so onDeviceFound is never called.
 */
public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();
    private IDeviceDiscoveryListener listener;

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void startDiscovery(Context context, EnumSet<DiscoveryType> types, Map<String, Object> params,
                               IDeviceDiscoveryListener listener) {
        this.listener = listener;
    }

    public void stopDiscovery() {
        listener = null;
    }
}
