/*
 * Serializable holder for one light; the public fields and the getters and setters reach the same
 * two ints, and each reads 0 until assigned.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell;

import java.io.Serializable;

/**
 * Brightness level of one light (lighting_index 0 top, 1 bottom).
 */
public class LightingConfigs implements Serializable {
    public int lighting_index;
    public int lighting_level;

    public int getLighting_index() {
        return lighting_index;
    }

    public void setLighting_index(int lighting_index) {
        this.lighting_index = lighting_index;
    }

    public int getLighting_level() {
        return lighting_level;
    }

    public void setLighting_level(int lighting_level) {
        this.lighting_level = lighting_level;
    }
}
