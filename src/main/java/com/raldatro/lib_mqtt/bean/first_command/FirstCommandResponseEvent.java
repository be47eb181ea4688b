package com.raldatro.lib_mqtt.bean.first_command;

/**
 * A device's plain reply to a command (EventBus event): the cmd it answers and its status (0
 * success, -1 failure).
 */
public class FirstCommandResponseEvent {
    private int cmd;
    private int status;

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
}
