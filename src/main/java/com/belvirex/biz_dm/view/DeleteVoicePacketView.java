package com.belvirex.biz_dm.view;

/** Result of deleting a voice packet. */
public interface DeleteVoicePacketView {
    void deleteVoicePacketSuccess(String device_id, String voice_packet_id);

    void deleteVoicePacketFail(String error_code);
}
