package com.belvirex.biz_vas.flow_card;

/**
 * The user's data packages: lists them, and binds one to a device.
 */
public interface MyFlowPkgPresenter {
    void getFcFlowPkg(MyFlowPkgPresenterImpl.GetFlowPkgCallBack callBack);

    void useFlowPkg(String deviceId, String pkgId, MyFlowPkgPresenterImpl.UseFlowPkgCallBack callBack);
}
