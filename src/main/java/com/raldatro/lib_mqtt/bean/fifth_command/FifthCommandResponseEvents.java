package com.raldatro.lib_mqtt.bean.fifth_command;

/**
 * A device's reply to a setting that carries one value (EventBus event): the cmd it answers, its
 * status (0 success) and the value now set.
 */
public class FifthCommandResponseEvents {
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
