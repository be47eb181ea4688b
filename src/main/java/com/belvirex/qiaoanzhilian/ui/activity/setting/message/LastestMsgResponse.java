package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/** The latest message of a kind (the last agreed share of a device, or whether a message is still valid). Parsed by Gson; fields named as the JSON keys. */
public class LastestMsgResponse {
    private String error_code;
    private SystemMessageListResponse.DataBean.RowsBean data;

    public String getError_code() {
        return error_code;
    }

    public SystemMessageListResponse.DataBean.RowsBean getData() {
        return data;
    }
}
