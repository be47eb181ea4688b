/*
 * Maps a page of the device list: the entries in device_info_list, the count and group id, the
 * nextStartRowKey string and showAlgo, all filled by Gson from keys of the same names.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class GetDeviceListResponse {
    /**
     * count and groupId are primitives, so a missing key leaves them 0 rather than null.
     */
    private int count;
    private int groupId;
    /**
     * Null when the key is absent, not an empty list.
     */
    private List<DeviceInfo> device_info_list;
    private String nextStartRowKey;
    private String showAlgo;

    public List<DeviceInfo> getDevice_info_list() {
        return device_info_list;
    }

    public void setDevice_info_list(List<DeviceInfo> device_info_list) {
        this.device_info_list = device_info_list;
    }

    public String getNextStartRowKey() {
        return nextStartRowKey;
    }

    public void setNextStartRowKey(String nextStartRowKey) {
        this.nextStartRowKey = nextStartRowKey;
    }

    public String getShowAlgo() {
        return showAlgo;
    }

    public void setShowAlgo(String showAlgo) {
        this.showAlgo = showAlgo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
