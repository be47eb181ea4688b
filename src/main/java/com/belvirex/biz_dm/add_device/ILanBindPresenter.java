package com.belvirex.biz_dm.add_device;

/** Binds a camera found on the LAN. */
public interface ILanBindPresenter {
    void queryDeviceAccessProgress(String uid);

    void belvirexBindDevice(String device_id, String device_sk);
}
