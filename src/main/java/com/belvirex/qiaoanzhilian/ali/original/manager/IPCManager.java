package com.belvirex.qiaoanzhilian.ali.original.manager;

import java.util.HashMap;
import java.util.Map;

/** Hands out one AliIPCDevice per Ali device id (iotId), made on first use. */
public class IPCManager {
    private static final IPCManager INSTANCE = new IPCManager();
    private final Map<String, AliIPCDevice> devices = new HashMap<>();

    public static IPCManager getInstance() {
        return INSTANCE;
    }

    public synchronized AliIPCDevice getDevice(String iotId) {
        AliIPCDevice device = devices.get(iotId);
        if (device == null) {
            device = new AliIPCDevice(iotId);
            devices.put(iotId, device);
        }
        return device;
    }
}
