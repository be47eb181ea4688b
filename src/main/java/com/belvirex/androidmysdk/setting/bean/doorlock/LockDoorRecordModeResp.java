/*
 * Reply handed to LockDoorRecordModeListener. The type and the duration are plain ints, reachable
 * as public fields or through accessors that read and write the same storage, and each reads 0
 * until assigned.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Door lock recording: type and length.
 */
public class LockDoorRecordModeResp extends PublicMqttRespBean {
    public int dl_record_type;
    public int dl_record_duration;

    public int getDl_record_type() {
        return dl_record_type;
    }

    public void setDl_record_type(int dl_record_type) {
        this.dl_record_type = dl_record_type;
    }

    public int getDl_record_duration() {
        return dl_record_duration;
    }

    public void setDl_record_duration(int dl_record_duration) {
        this.dl_record_duration = dl_record_duration;
    }
}
