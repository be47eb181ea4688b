package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import java.io.Serializable;

/**
 * A camera's answer to the network-state query during setup ("result=..&networkstate=..&..."):
 * the result, the Wi-Fi and wired (eth0) network states, the MQTT state and the device password.
 */
public class SendGetNetWorkBean implements Serializable {
    private String result;
    private String networkstate;
    private String eth0_networkstate;
    private String mqttstatus;
    private String password;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getNetworkstate() {
        return networkstate;
    }

    public void setNetworkstate(String networkstate) {
        this.networkstate = networkstate;
    }

    public String getEth0_networkstate() {
        return eth0_networkstate;
    }

    public void setEth0_networkstate(String eth0_networkstate) {
        this.eth0_networkstate = eth0_networkstate;
    }

    public String getMqttstatus() {
        return mqttstatus;
    }

    public void setMqttstatus(String mqttstatus) {
        this.mqttstatus = mqttstatus;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
