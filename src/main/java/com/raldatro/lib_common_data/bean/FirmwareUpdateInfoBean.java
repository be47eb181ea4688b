package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class FirmwareUpdateInfoBean {
    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
