package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;

/** The server's answer to cancelling a share application; on an invalid-message error its data is the message as it now stands. Parsed by Gson; fields named as the JSON keys. */
public class DeviceShareCancelResponse {
    private String error_code;
    private SystemMessageListResponse.DataBean.RowsBean data;

    public String getError_code() {
        return error_code;
    }

    public SystemMessageListResponse.DataBean.RowsBean getData() {
        return data;
    }
}
