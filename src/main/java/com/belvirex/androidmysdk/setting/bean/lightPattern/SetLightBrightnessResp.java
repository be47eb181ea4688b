/*
 * Reply bean with an overall light mode and level, plus an optional list of per-light
 * LightingConfigs. It can be built empty and filled field by field, or built from just the mode
 * and level.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.doorbell.LightingConfigs;
import java.util.List;

/**
 * The lights' mode and brightness, overall and per light.
 */
public class SetLightBrightnessResp extends PublicMqttRespBean {
    public int lighting_mode;
    public int lighting_level;
    /**
     * Null unless set; neither constructor fills it.
     */
    public List<LightingConfigs> lighting_configs;

    /**
     * No-arg constructor for filling fields one by one; every field starts at 0 or null.
     */
    public SetLightBrightnessResp() {
    }

    /** A P2P answer: the light mode and its level. */
    public SetLightBrightnessResp(int lighting_mode, int lighting_level) {
        // Only the mode and level are set here, so lighting_configs stays null and readers must
        // handle a missing list.
        this.lighting_mode = lighting_mode;
        this.lighting_level = lighting_level;
    }

    public int getLighting_mode() {
        return lighting_mode;
    }

    public void setLighting_mode(int lighting_mode) {
        this.lighting_mode = lighting_mode;
    }

    public int getLighting_level() {
        return lighting_level;
    }

    public void setLighting_level(int lighting_level) {
        this.lighting_level = lighting_level;
    }

    public List<LightingConfigs> getLighting_configs() {
        return lighting_configs;
    }

    public void setLighting_configs(List<LightingConfigs> lighting_configs) {
        this.lighting_configs = lighting_configs;
    }
}
