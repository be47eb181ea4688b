package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import java.util.List;

/** The kinds of system messages. Parsed by Gson; fields named as the JSON keys. */
public class SystemTypeListResp {
    private String error_code;
    private DataBean data;

    public String getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SystemTypeBean> systemMessageTypeList;

        public List<SystemTypeBean> getSystemMessageTypeList() {
            return systemMessageTypeList;
        }
    }
}
