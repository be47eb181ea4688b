package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

/**
 * The server's answer to a share made from the sharer's side: whether the shared device's streams
 * are encrypted (isDncrypt). Parsed by Gson; fields named as the JSON keys.
 */
public class DeviceSharePositiveResponse {
    private String error_code;
    private int isDncrypt;

    public String getError_code() {
        return error_code;
    }

    public int getIsDncrypt() {
        return isDncrypt;
    }
}
