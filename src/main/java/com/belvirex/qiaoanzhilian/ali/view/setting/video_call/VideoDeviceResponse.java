package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

/** The user's devices that take video calls, handed whole to the settings view. Parsed by Gson. */
public class VideoDeviceResponse {
    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
