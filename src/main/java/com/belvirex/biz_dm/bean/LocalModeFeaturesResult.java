package com.belvirex.biz_dm.bean;

import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;

import java.io.Serializable;

/**
 * A device's features read over the local (hotspot) connection, parsed by Gson; fields named as
 * the JSON keys. Handed between the local-mode pages as the "LocalModeFeaturesResult" extra.
 */
public class LocalModeFeaturesResult implements Serializable {
    private String device_id;
    private LocalModeDeviceProperties properties;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public LocalModeDeviceProperties getProperties() {
        return properties;
    }

    public void setProperties(LocalModeDeviceProperties properties) {
        this.properties = properties;
    }
}
