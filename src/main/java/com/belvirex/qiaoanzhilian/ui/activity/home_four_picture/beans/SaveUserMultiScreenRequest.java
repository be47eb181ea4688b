package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans;

/**
 * One screen of the multi-screen page to add or delete: a device and its lens (screen) number,
 * sent as JSON with the field names of FourPicsResponse's rows.
 */
public class SaveUserMultiScreenRequest {
    private String deviceId;
    private String screenNo;

    public SaveUserMultiScreenRequest(String deviceId, String screenNo) {
        this.deviceId = deviceId;
        this.screenNo = screenNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getScreenNo() {
        return screenNo;
    }
}
