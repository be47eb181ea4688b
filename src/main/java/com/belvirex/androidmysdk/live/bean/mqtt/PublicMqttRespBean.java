package com.belvirex.androidmysdk.live.bean.mqtt;

import java.io.Serializable;

/**
 * Base of every MQTT reply from a device: cmd echoes the request, status is the device's result code (0 success), from_id the id of the device that answered. Fields are public because callers read them directly.
 */
public class PublicMqttRespBean implements Serializable {
    public int cmd;
    public int status;
    public String from_id;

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

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }
}
