package com.belvirex.biz_dm.add_device;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.belvirex.common.bean.base.SearchResult;

import java.util.List;

/** Checks the owners of cameras found on the LAN and binds them. */
public interface ILanSearchPresenter {
    void checkBelvirexDeviceOwner(String uids);

    void queryDeviceAccessProgress(String uid);

    void deviceBind2Server(String uid);

    /** Reads the ids of a camera found on the LAN from its own web server; domain: the app's server domain type. */
    void getDeviceInfo(SearchResult result, int domain);

    void ali_Bind2Server(SearchResult result);

    void checkAliDeviceOwner(List<DeviceInfo> deviceInfoList);
}
