package com.raldatro.lib_mqtt.bean.nas;

import java.util.List;


/**
 * The network storage (Samba) services a device has added: the reply's status and the list of services.
 */
public class NasAddedListResponseEvent {
    private int cmd;
    private int status;
    private int value;
    private List<Object> samba_list;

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

    public List<Object> getSamba_list() {
        return samba_list;
    }

    public void setSamba_list(List<Object> samba_list) {
        this.samba_list = samba_list;
    }
}
