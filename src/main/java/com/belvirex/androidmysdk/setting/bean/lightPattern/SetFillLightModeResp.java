/*
 * Reply bean with the fill-light mode and its per-day ScheduleBean plan, the reply side of
 * SetFillLightModeReq under different key names.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;

/**
 * The fill light's mode and plan.
 */
public class SetFillLightModeResp extends PublicMqttRespBean {
    /**
     * Reads 0 unless something sets it.
     */
    public int filllight_mode;
    /**
     * Null when not set; it uses the same ScheduleBean shape as the push schedule plan.
     */
    public ScheduleBean filllight_time;

    public int getFilllight_mode() {
        return filllight_mode;
    }

    public void setFilllight_mode(int filllight_mode) {
        this.filllight_mode = filllight_mode;
    }

    public ScheduleBean getFilllight_time() {
        return filllight_time;
    }

    public void setFilllight_time(ScheduleBean filllight_time) {
        this.filllight_time = filllight_time;
    }
}
