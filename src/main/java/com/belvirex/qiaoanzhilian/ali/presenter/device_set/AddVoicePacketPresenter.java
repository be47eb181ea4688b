package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

/** Voice packets: adds one (name, trigger, alias) and uploads its file. */
public interface AddVoicePacketPresenter {
    void addVoicePacket(String device_id, String name, String trigger, String alias);

    void uploadFile(String upLoadUrl, String filePath);
}
