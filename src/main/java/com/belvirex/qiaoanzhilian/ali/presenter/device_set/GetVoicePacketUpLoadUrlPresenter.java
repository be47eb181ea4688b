package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

/** Asks where to upload a new voice packet for a trigger. */
public interface GetVoicePacketUpLoadUrlPresenter {
    void getVoicePacketUpLoadUrl(String device_id, String trigger);
}
