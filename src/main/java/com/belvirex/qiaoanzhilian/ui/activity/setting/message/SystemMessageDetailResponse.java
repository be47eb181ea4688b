package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/** The detail of one system message. Parsed by Gson. */
public class SystemMessageDetailResponse {
    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
