package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/** The earliest share message the user has not answered yet (null data: none). Parsed by Gson; fields named as the JSON keys. */
public class ShareMsgInfoResp {
    private String error_code;
    private SystemMessageListResponse.DataBean.RowsBean data;

    public String getError_code() {
        return error_code;
    }

    public SystemMessageListResponse.DataBean.RowsBean getData() {
        return data;
    }
}
