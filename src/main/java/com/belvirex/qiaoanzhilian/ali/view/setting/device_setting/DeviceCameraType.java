package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

/**
 * The kind of camera whose picture the device settings page shows ("settingCameraType" of the
 * page's camera data): a plain camera, a doorbell, a door lock, or a four-lens camera.
 */
public enum DeviceCameraType {
    CameraTypeNormal(0),
    CameraTypeDoorbell(1),
    CameraTypedoorLockMA2(2),
    CameraTypeFourLens(3);

    private final int code;

    DeviceCameraType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
