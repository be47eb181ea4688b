package com.raldatro.lib_mqtt.bean.lock_door.user_detail;

/**
 * A door lock's reply to deleting a user password (EventBus event, cmd 66570): status (0 success, -1 failure) and the kind of entry deleted (buz_type 3: a password).
 */
public class LockDeleteUserPwdResponseEvent {
    private int cmd;
    private int status;
    private int buz_type;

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

    public int getBuz_type() {
        return buz_type;
    }

    public void setBuz_type(int buz_type) {
        this.buz_type = buz_type;
    }
}
