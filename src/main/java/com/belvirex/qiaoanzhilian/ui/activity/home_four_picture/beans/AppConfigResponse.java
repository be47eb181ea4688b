package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans;

/** The app's configuration for the four-picture home page, handed whole to its callback. Parsed by Gson. */
public class AppConfigResponse {
    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
