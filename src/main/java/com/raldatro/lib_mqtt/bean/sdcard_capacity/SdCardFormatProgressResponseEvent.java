package com.raldatro.lib_mqtt.bean.sdcard_capacity;

/**
 * A device's SD-card format progress (EventBus event, cmd 66456): value is the percentage done.
 */
public class SdCardFormatProgressResponseEvent {
    private int cmd;
    private int status;
    private int value;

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
