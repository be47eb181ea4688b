/*
 * Holds a Wi-Fi scan reply: cmd and status, plus a list of WifilistBean entries. Each entry is a
 * plain holder with a getter and setter per field and no checks.
 */
package com.raldatro.lib_mqtt.bean.device_wifis;

import java.util.List;

/**
 * The Wi-Fi networks a device sees (EventBus event): one entry per network.
 */
public class DeviceWifisResponseEvent {
    private int cmd;
    private int status;
    /**
     * Null until setWifilist is called, and nothing here creates an empty list, so callers should
     * check for null before iterating. The getter returns the stored list itself, so changes made
     * through it show in this event.
     */
    private List<WifilistBean> wifilist;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<WifilistBean> getWifilist() {
        return wifilist;
    }

    public void setWifilist(List<WifilistBean> wifilist) {
        this.wifilist = wifilist;
    }
    /** One network: its SSID, signal strength and the password to join it with. */
    public static class WifilistBean {
        private String ssid;
        private int signal;
        private String pwd;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public int getSignal() {
            return signal;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
