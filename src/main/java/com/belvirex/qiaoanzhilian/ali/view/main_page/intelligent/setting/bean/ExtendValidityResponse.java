package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean;

/** The server's answer to extending an installed algorithm's validity ("0": extended). Parsed by Gson. */
public class ExtendValidityResponse {
    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
