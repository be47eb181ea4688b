/*
 * Reply handed to SetDoorbellAttrListener. SetDoorbellAttrReq names its values ringMode and
 * ringValue, while this reply uses ringtone_type and ringtone_volume; both ints read 0 until
 * assigned and can be reached directly or through the accessors.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The doorbell's ringtone and volume.
 */
public class SetDoorbellAttrResp extends PublicMqttRespBean {
    public int ringtone_type;
    public int ringtone_volume;

    public int getRingtone_type() {
        return ringtone_type;
    }

    public void setRingtone_type(int ringtone_type) {
        this.ringtone_type = ringtone_type;
    }

    public int getRingtone_volume() {
        return ringtone_volume;
    }

    public void setRingtone_volume(int ringtone_volume) {
        this.ringtone_volume = ringtone_volume;
    }
}
