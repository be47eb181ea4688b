package com.belvirex.biz_dm.add_device;

import com.belvirex.common.bean.base.SearchResult;

/** Binds a camera found on the LAN. */
public interface ILanBindPresenter {
    void queryDeviceAccessProgress(String uid);

    void belvirexBindDevice(String device_id, String device_sk);

    /** Binds a device found by the Aliyun provisioning (its product key, name and token) to the account. */
    void ali_Bind2Server(SearchResult result);

    void deviceBind2Server(String uid);

    /** Asks the device found on the LAN (result.IP) for its platform ids; domin goes with the request as its domain. */
    void getDeviceInfo(SearchResult result, int domin);
}
