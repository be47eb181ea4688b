package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class LocalModeFeaturesResult {
    private String device_id;
    private String properties;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
