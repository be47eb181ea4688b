/*
 * Wait-for-binding requests: access progress, by bind certificate or by uid and token, and
 * bound-device queries by bind token.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.wait_binding;

/** The wait-for-binding screen's requests (WaitingForBindingPresenter). */
public interface IWaitingForBindingPresenter {

    void queryDeviceAccessProgress(String bindCert);

    void queryDeviceAccessProgress(String uid, String token);

    void queryBindDevice(String bindToken);

    void queryBindDevice2(String bindToken);
}
