package com.belvirex.biz_dm.local_connect;

/** Sets the password of a camera's own access point. */
public interface LocalAPSetPasswordPresenter {
    void onSetPassword(String deviceId, String password);
}
