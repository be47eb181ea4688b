package com.belvirex.androidmysdk.live.listener;

public interface P2PHandlerEventListener {
    /**
     * The channel is ready for the audio to be opened.
     */
    void openVoice(int avChannel);
}
