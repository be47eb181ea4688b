package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import java.util.List;

/** The ids of all the user's devices. Parsed by Gson; fields named as the JSON keys. */
public class AllDeviceIdResponse {
    private String error_code;
    private String error_msg;
    private List<String> data;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<String> getData() {
        return data;
    }
}
