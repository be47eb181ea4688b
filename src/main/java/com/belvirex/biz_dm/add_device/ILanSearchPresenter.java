package com.belvirex.biz_dm.add_device;

/** Checks the owners of cameras found on the LAN and binds them. */
public interface ILanSearchPresenter {
    void checkBelvirexDeviceOwner(String uids);

    void queryDeviceAccessProgress(String uid);

    void deviceBind2Server(String uid);
}
