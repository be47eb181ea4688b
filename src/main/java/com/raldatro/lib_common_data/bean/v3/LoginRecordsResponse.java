package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class LoginRecordsResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /** One sign-in of the account. */
    public static class Data {
        /** When it was, "yyyy-MM-dd HH:mm:ss". */
        private String eventTime;

        public String getEventTime() {
            return eventTime;
        }
    }
}
