package com.belvirex.androidmysdk.cgi.bean;

import java.io.Serializable;

/**
 * What a device answers when it is given a Wi-Fi: BLE address and name, and the wrong-password audio.
 */
public class SetupWifiInfoResult implements Serializable {
    public String blemac;
    public String blename;
    public String incorrectPasswordAudio;

    public String getBlemac() {
        return blemac;
    }

    public void setBlemac(String blemac) {
        this.blemac = blemac;
    }

    public String getBlename() {
        return blename;
    }

    public void setBlename(String blename) {
        this.blename = blename;
    }

    public String getIncorrectPasswordAudio() {
        return incorrectPasswordAudio;
    }

    public void setIncorrectPasswordAudio(String incorrectPasswordAudio) {
        this.incorrectPasswordAudio = incorrectPasswordAudio;
    }
}
