package com.belvirex.biz_dm.nick_name;

/**
 * Tells the server a device's new name.
 */
public interface NicknameChangedPresenter {
    void notifyNicknameChanged(String deviceId, String name, NicknameChangedPresenterImpl.NicknameChangedCallback callback);
}
