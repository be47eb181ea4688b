/*
 * Reply bean that adds a zoom_value int to the fields it inherits from PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The lens zoom value after a change.
 */
public class SetZoomValueResp extends PublicMqttRespBean {
    /**
     * Primitive int, so it reads 0 until a value is set.
     */
    public int zoom_value;

    public int getZoom_value() {
        return zoom_value;
    }

    public void setZoom_value(int zoom_value) {
        this.zoom_value = zoom_value;
    }
}
