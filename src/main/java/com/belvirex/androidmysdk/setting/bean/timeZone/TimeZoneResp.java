package com.belvirex.androidmysdk.setting.bean.timeZone;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Reply to setting the device time zone; value is the zone.
 */
public class TimeZoneResp extends PublicMqttRespBean {
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
