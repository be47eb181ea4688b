package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

/** WeChat official-account push: authorise, query the binding, unbind. */
public interface WxBindPushPresenter {
    void applyWxPubAuth(String device_id);

    void queryWxPubBindInfo(String device_id);

    void wxDeviceUnbind(String device_id);
}
