package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AiAudioTranscriptionResponse {
    /** Transcription time left on the account, in minutes (the "too short" error's body carries it). */
    private String lessTime;

    public String getLessTime() {
        return lessTime;
    }
}
