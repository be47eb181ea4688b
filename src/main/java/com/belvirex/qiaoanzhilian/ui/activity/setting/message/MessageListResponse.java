package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import java.util.List;

/**
 * A page of the devices that have alarm messages, and the key of the next page (null: last page).
 * Parsed by Gson; fields named as the JSON keys; status (0 unread) is set by the list from the
 * local unread state.
 */
public class MessageListResponse {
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
            private String binocularLensType;
            private int status;
            /** The device's name, the time of its latest alarm and that alarm message's id. */
            private String name;
            private String alertTime;
            private String messageId;

            public String getDeviceId() {
                return deviceId;
            }

            public String getDeviceAliasName() {
                return deviceAliasName;
            }

            public String getBinocularLensType() {
                return binocularLensType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getName() {
                return name;
            }

            public String getAlertTime() {
                return alertTime;
            }

            public String getMessageId() {
                return messageId;
            }
        }
    }
}
