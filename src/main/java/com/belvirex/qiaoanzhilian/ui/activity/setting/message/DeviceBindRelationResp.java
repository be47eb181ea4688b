package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/** The server's answer to who a scanned device is bound to. Parsed by Gson. */
public class DeviceBindRelationResp {
    private String error_code;
    private DeviceBindRelation data;

    public String getError_code() {
        return error_code;
    }

    public DeviceBindRelation getData() {
        return data;
    }
}
