/*
 * Maps one row of a grouping answer, carrying group fields (id, name, device count, offline flag)
 * together with a device's id and alias name. Gson fills them from keys of the same names. select
 * is a plain field that the app can set through setSelect.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class GroupingBean {
    private String deviceAliasName;
    /**
     * Primitive ints such as deviceCount, groupingId and offlineGroupFlag read 0 when their key is
     * missing, so 0 cannot be told apart from absence.
     */
    private int deviceCount;
    private String deviceId;
    private int groupingId;
    private String groupingName;
    private int offlineGroupFlag;
    /**
     * False unless the JSON has a select key or setSelect changes it.
     */
    private boolean select;

    public String getDeviceAliasName() {
        return deviceAliasName;
    }

    public void setDeviceAliasName(String deviceAliasName) {
        this.deviceAliasName = deviceAliasName;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getGroupingId() {
        return groupingId;
    }

    public void setGroupingId(int groupingId) {
        this.groupingId = groupingId;
    }

    public String getGroupingName() {
        return groupingName;
    }

    public void setGroupingName(String groupingName) {
        this.groupingName = groupingName;
    }

    public int getOfflineGroupFlag() {
        return offlineGroupFlag;
    }

    public void setOfflineGroupFlag(int offlineGroupFlag) {
        this.offlineGroupFlag = offlineGroupFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
