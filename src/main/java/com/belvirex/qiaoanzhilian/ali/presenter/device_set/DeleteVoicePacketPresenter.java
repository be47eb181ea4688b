package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

/** Deletes a device's voice packet. */
public interface DeleteVoicePacketPresenter {
    void deleteVoicePacket(String device_id, String voice_packet_id);
}
