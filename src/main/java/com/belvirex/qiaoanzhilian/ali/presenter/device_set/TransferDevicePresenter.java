package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

/** Hands a device over to another user. */
public interface TransferDevicePresenter {
    void transferDevice(String to_user, String deviceId, TransferDevicePresenterImpl.TransferDeviceCallback transferDeviceCallback);
}
