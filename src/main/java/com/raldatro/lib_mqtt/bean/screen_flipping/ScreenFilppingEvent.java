package com.raldatro.lib_mqtt.bean.screen_flipping;

/**
 * A device's reply to flipping its LCD screen image (EventBus event, cmd 66554): status (0 success) and the rotation value.
 */
public class ScreenFilppingEvent {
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
