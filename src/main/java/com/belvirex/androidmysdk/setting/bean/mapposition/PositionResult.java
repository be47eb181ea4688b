package com.belvirex.androidmysdk.setting.bean.mapposition;

import java.io.Serializable;

/**
 * A device's reported position: coordinates (as text), their coordinate system and an address.
 */
public class PositionResult implements Serializable {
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
