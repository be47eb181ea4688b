package com.belvirex.lib_common_ui.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class MsgDetailData extends com.raldatro.lib_common_data.bean.NewBaseHeader {
    private DeviceMsg warnMsgInfo;

    public DeviceMsg getWarnMsgInfo() {
        return warnMsgInfo;
    }

    public void setWarnMsgInfo(DeviceMsg warnMsgInfo) {
        this.warnMsgInfo = warnMsgInfo;
    }
}
