package com.belvirex.androidmysdk.live.bean;

import java.io.Serializable;

/**
 * How a live view pauses: sendStopShow sends stopShow to the device at all (otherwise the
 * monitors are only detached and the stream keeps running), sendStartCommand stops the whole
 * stream (otherwise each channel is stopped without the stop command).
 */
public class StopShowOption implements Serializable {
    public boolean sendStopShow = true;
    public boolean sendStartCommand = true;

    public boolean isSendStopShow() {
        return sendStopShow;
    }

    public void setSendStopShow(boolean sendStopShow) {
        this.sendStopShow = sendStopShow;
    }
}
