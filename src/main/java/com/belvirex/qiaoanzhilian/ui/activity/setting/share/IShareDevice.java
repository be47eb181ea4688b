/*
 * Declares the device-sharing requests by account, device and message id; every method returns
 * void, so any result must reach callers by other means.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

/** The device-sharing requests: share, re-share, cancel, apply, and the users a device is shared with. */
public interface IShareDevice {
    /**
     * The only variant with a flag saying the share began from a QR code.
     */
    void shareDevice(String uuid, String account, String operation, String share_permissions, String source, boolean comeFromQrcode);

    void shareDeviceAgain(String uuid, String account, String operation, String share_permissions, String source);

    void cancelShareDeviceV4(String uuid, String account);

    void shareDeviceV4(String uuid, String account, String operation, String share_permissions, String source);

    void getDeviceShareUserList(String uuid);

    void cancelApply(String msgid);

    void applyShareDevice(String device_id, String share_user, String operation, String owner_account, String owner_user_id);
}
