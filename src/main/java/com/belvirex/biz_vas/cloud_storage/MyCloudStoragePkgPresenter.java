/*
 * Declares the eleven operations a presenter offers for binding, unbinding, opening and enabling
 * packages on a device. Each takes a device ID, eight also take a product ID, and some pass rebate
 * or period as strings. All return void, so any outcome reaches callers by other means.
 */
package com.belvirex.biz_vas.cloud_storage;

public interface MyCloudStoragePkgPresenter {

    void cloudStoragePkgUnbindDevice(String deviceID);

    void aiBigModelUnbind(String deviceID);

    void aiAudioTranscriptionUnbind(String deviceID, String productID, String rebate);

    void aiVoiceAssistantbind(String deviceID, String productID);

    void aiVoiceAssistantUnbind(String deviceID);

    void tweCallUnbind(String deviceID, String productID, String rebate);

    void payCallPhoneUnbind(String deviceID, String productID);

    void aliCloudStoragePkgOpen(String deviceID, String productID, String rebate, String period);

    void aliCloudStoragePkgEnable(String deviceID, String productID);

    void aiBigModelBind(String deviceID, String productID, String rebate);

    void aiAudioTranscriptionBind(String deviceID, String productID, String rebate);
}
