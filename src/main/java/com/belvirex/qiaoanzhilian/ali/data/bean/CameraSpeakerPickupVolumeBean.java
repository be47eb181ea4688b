package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * The value of an Ali camera's CameraSpeakerPickupVolume property (a JSON string): ai_volume is the
 * pickup (microphone) volume and ao_volume the speaker volume, both in percent.
 */
public class CameraSpeakerPickupVolumeBean {
    private int ai_volume;
    private int ao_volume;

    public int getAi_volume() {
        return ai_volume;
    }

    public void setAi_volume(int ai_volume) {
        this.ai_volume = ai_volume;
    }

    public int getAo_volume() {
        return ao_volume;
    }

    public void setAo_volume(int ao_volume) {
        this.ao_volume = ao_volume;
    }
}
