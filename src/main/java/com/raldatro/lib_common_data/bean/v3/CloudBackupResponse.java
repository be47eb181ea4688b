/*
 * Carries the devices with backed-up videos as rows, each holding only a device id, plus a
 * nextStartRowKey string. The data, the rows and the key each stay null when the JSON lacks them.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CloudBackupResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String nextStartRowKey;
        private List<RowsBean> rows;

        public String getNextStartRowKey() {
            return nextStartRowKey;
        }

        public void setNextStartRowKey(String nextStartRowKey) {
            this.nextStartRowKey = nextStartRowKey;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /** A device with backed-up videos. */
        public static class RowsBean {
            /**
             * Only the device id is read from each row, because Gson skips any other keys in the
             * row's JSON.
             */
            private String deviceId;

            public String getDeviceId() {
                return deviceId;
            }
        }
    }
}
