package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

/** Fetches the voice packets a device model and version offers. */
public interface GetVoicePacketListPresenter {
    void getVoicePacket(String device_id, String device_model, int device_version);
}
