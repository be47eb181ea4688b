/*
 * Holds default durations plus a list of per-device-model entries read from a server answer. Each
 * Model entry names a device model and a page type with its own duration; nothing here picks an
 * entry, so matching a device to an entry is left to callers.
 */
package com.raldatro.lib_common_data.bean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class LiveInterruption {
    /**
     * Both defaults are int, so a key missing from the answer leaves them at 0 rather than null.
     */
    private int defaultCardPlaybackDuration;
    private int defaultDuration;
    private List<Model> modelConfigList;

    public int getDefaultCardPlaybackDuration() {
        return defaultCardPlaybackDuration;
    }

    public void setDefaultCardPlaybackDuration(int defaultCardPlaybackDuration) {
        this.defaultCardPlaybackDuration = defaultCardPlaybackDuration;
    }

    public int getDefaultDuration() {
        return defaultDuration;
    }

    public void setDefaultDuration(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    public List<Model> getModelConfigList() {
        return modelConfigList;
    }

    public void setModelConfigList(List<Model> modelConfigList) {
        this.modelConfigList = modelConfigList;
    }

    public static class Model {
        private String deviceModel;
        /**
         * Integer rather than int: an entry without a duration key stays null, which lets callers
         * tell "not given" from an explicit 0.
         */
        private Integer duration;
        private int pageType;

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }
    }
}
