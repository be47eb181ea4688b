package com.raldatro.lib_common_data.bean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. Whether a device is an
 * Ali-platform device moved to the app's own platform, and what its Ali past needs: the Ali account
 * that owns it, its Ali id (lotId), the time it moved (ms: records before that day are on the Ali
 * cloud), whether its Ali data is still to be loaded, its Ali time zone and its cameras (ipc).
 */
public class AliSelfDeviceData {
    private Boolean aliSelfDevice;
    private Boolean loadAliData;
    private Long upgradeTime;
    private String aliAccount;
    private String lotId;
    private AliTimeZone aliTimeZone;
    private List<Ipc> ipc;

    public Boolean getAliSelfDevice() {
        return aliSelfDevice;
    }

    public Boolean getLoadAliData() {
        return loadAliData;
    }

    public Long getUpgradeTime() {
        return upgradeTime;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public String getLotId() {
        return lotId;
    }

    public AliTimeZone getAliTimeZone() {
        return aliTimeZone;
    }

    public List<Ipc> getIpc() {
        return ipc;
    }

    /** The device's time zone on the Ali platform, e.g. "GMT+08:00". */
    public static class AliTimeZone {
        private String timeZone;

        public String getTimeZone() {
            return timeZone;
        }
    }

    /** One camera of the device on the Ali platform. */
    public static class Ipc {
        private String deviceName;

        public String getDeviceName() {
            return deviceName;
        }
    }
}
