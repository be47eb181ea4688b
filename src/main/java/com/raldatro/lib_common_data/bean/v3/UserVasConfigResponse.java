package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class UserVasConfigResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String configCode;
        private int status;

        public String getConfigCode() {
            return configCode;
        }

        public int getStatus() {
            return status;
        }
    }
}
