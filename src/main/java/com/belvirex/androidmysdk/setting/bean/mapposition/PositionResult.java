package com.belvirex.androidmysdk.setting.bean.mapposition;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * A device's reported position (an MQTT reply: status 0 when it has one): coordinates (as text),
 * their coordinate system and an address.
 */
public class PositionResult extends PublicMqttRespBean {
    public String latitude;
    public String longitude;
    public int coord_type;
    public String desc;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getCoord_type() {
        return coord_type;
    }

    public void setCoord_type(int coord_type) {
        this.coord_type = coord_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
