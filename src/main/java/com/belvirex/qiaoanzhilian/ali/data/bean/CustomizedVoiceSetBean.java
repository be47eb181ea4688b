package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * The value of an Ali camera's CustomizedVoice property reply (a JSON string): action "del" when a
 * custom voice was deleted, otherwise the voice_id the camera now uses.
 */
public class CustomizedVoiceSetBean {
    private String action;
    private int voice_id;

    public String getAction() {
        return action;
    }

    public int getVoice_id() {
        return voice_id;
    }
}
