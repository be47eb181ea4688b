package com.belvirex.qiaoanzhilian.ali.user_info.bean;

/** The signed-in user's account details; wxBind: a WeChat account is bound. Parsed by Gson. */
public class UserInfoResponse {
    private String error_code;
    private DataBean data;

    public String getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean wxBind;

        public boolean isWxBind() {
            return wxBind;
        }
    }
}
