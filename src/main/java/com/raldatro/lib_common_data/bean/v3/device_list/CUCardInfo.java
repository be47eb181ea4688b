package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CUCardInfo {
    private String left_usage;

    public String getLeft_usage() {
        return left_usage;
    }

    public void setLeft_usage(String left_usage) {
        this.left_usage = left_usage;
    }
}
