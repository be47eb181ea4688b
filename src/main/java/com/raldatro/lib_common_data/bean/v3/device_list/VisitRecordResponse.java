package com.raldatro.lib_common_data.bean.v3.device_list;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class VisitRecordResponse {
    private String data;
    private String error_code;
    private String nextStartRowKey;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getNextStartRowKey() {
        return nextStartRowKey;
    }

    public void setNextStartRowKey(String nextStartRowKey) {
        this.nextStartRowKey = nextStartRowKey;
    }

    public static class Content {
        private String date;
        private List<Object> records;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Object> getRecords() {
            return records;
        }

        public void setRecords(List<Object> records) {
            this.records = records;
        }
    }
}
