package com.raldatro.lib_common_data.bean.ali;

import java.io.Serializable;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class LightingBrightnessParamBean implements Serializable {
    private String lighting_configs;
    private int lighting_level;
    private int lighting_mode;

    public String getLighting_configs() {
        return lighting_configs;
    }

    public void setLighting_configs(String lighting_configs) {
        this.lighting_configs = lighting_configs;
    }

    public int getLighting_level() {
        return lighting_level;
    }

    public void setLighting_level(int lighting_level) {
        this.lighting_level = lighting_level;
    }

    public int getLighting_mode() {
        return lighting_mode;
    }

    public void setLighting_mode(int lighting_mode) {
        this.lighting_mode = lighting_mode;
    }
}
