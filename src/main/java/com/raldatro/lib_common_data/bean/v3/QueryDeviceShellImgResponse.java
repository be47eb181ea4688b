package com.raldatro.lib_common_data.bean.v3;

import java.util.Map;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: each asked appearance id with
 * the url of its shell picture.
 */
public class QueryDeviceShellImgResponse {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
