package com.belvirex.biz_vas.bean;

import java.util.List;

/**
 * A page of the devices a value-added package can be bound to, and the key of the next page
 * (null: last page). Parsed by Gson; fields named as the JSON keys; check is the list's own tick
 * and is not sent.
 */
public class CloudComboResponse {
    private String error_code;
    private DataBean data;

    public String getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nextStartRowKey;
        private List<RowsBean> rows;

        public String getNextStartRowKey() {
            return nextStartRowKey;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String deviceId;
            private String deviceAliasName;
            private String deviceImgUrl;
            private String deviceModel;
            private boolean isDevAliPlatform;
            private transient boolean check;

            public String getDeviceId() {
                return deviceId;
            }

            public String getDeviceAliasName() {
                return deviceAliasName;
            }

            public String getDeviceImgUrl() {
                return deviceImgUrl;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public boolean isIsDevAliPlatform() {
                return isDevAliPlatform;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
