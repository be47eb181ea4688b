package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. data is the user's one unused
 * video-call package, or null when there is none.
 */
public class TweCallIdlePkgInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** An unused package: the subscription it binds with, its name and its duration with the unit. */
    public static class Data {
        private String subscribeId;
        private String vasPkgName;
        private String duration;
        private String durationUnit;

        public String getSubscribeId() {
            return subscribeId;
        }

        public String getVasPkgName() {
            return vasPkgName;
        }

        public String getDuration() {
            return duration;
        }

        public String getDurationUnit() {
            return durationUnit;
        }
    }
}
