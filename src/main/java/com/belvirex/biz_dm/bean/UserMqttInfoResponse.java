package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class UserMqttInfoResponse {
    private DataBean data;
    public static class DataBean {
        private String clusterId;
        private String caId;
        private String mqttUrl;

        public String getClusterId() {
            return clusterId;
        }

        public String getCaId() {
            return caId;
        }

        public String getMqttUrl() {
            return mqttUrl;
        }
    }

    public DataBean getData() {
        return data;
    }
}
