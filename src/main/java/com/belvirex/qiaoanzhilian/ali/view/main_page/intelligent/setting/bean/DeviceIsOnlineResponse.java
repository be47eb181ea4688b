package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean;

/** Whether a device is online before an algorithm is upgraded on it ("Y" online). Parsed by Gson; fields named as the JSON keys. */
public class DeviceIsOnlineResponse {
    private String error_code;
    private String online_flag;

    public String getError_code() {
        return error_code;
    }

    public String getOnline_flag() {
        return online_flag;
    }
}
