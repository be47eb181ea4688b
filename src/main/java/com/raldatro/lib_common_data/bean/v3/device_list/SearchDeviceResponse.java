package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class SearchDeviceResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
