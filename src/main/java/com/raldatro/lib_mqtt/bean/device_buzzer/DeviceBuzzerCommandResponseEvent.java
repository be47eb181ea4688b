package com.raldatro.lib_mqtt.bean.device_buzzer;

/**
 * A device's reply to the buzzer (sound alarm) switch (EventBus event, cmd 66392): status (0 success) and the switch value.
 */
public class DeviceBuzzerCommandResponseEvent {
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
