package com.raldatro.lib_common_data.bean.v3;

import java.util.Map;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. data maps a device
 * appearance id to its shell picture's url.
 */
public class QueryDeviceShellImgResponse {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
