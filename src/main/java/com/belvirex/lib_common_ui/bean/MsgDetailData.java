package com.belvirex.lib_common_ui.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class MsgDetailData {
    private String warnMsgInfo;

    public String getWarnMsgInfo() {
        return warnMsgInfo;
    }

    public void setWarnMsgInfo(String warnMsgInfo) {
        this.warnMsgInfo = warnMsgInfo;
    }
}
