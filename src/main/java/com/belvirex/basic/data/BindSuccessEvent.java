package com.belvirex.basic.data;

/**
 * EventBus event posted when a device was bound: the home page then opens its live view.
 */
public class BindSuccessEvent {

    private String bindDeviceId;

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }
}
