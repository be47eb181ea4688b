package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

/**
 * The server's answer to sharing a device or answering a share: whether the shared device's
 * streams are encrypted (isDncrypt) and, for an answer, the message id (data). Parsed by Gson;
 * fields named as the JSON keys.
 */
public class DeviceShareResponse {
    private String error_code;
    private int isDncrypt;
    private String data;

    public String getError_code() {
        return error_code;
    }

    public int getIsDncrypt() {
        return isDncrypt;
    }

    public String getData() {
        return data;
    }
}
