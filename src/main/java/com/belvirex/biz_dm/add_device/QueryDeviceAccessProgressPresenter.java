package com.belvirex.biz_dm.add_device;

/** Asks the server how far a device has come in joining the account. */
public interface QueryDeviceAccessProgressPresenter {
    void queryDeviceAccessProgress(String uid);

    void queryDeviceAccessProgress(String uid, String token);
}
