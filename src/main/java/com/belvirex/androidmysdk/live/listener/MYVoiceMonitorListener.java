package com.belvirex.androidmysdk.live.listener;

public interface MYVoiceMonitorListener {
    /**
     * Listening to the device's sound was switched on (true) or off.
     */
    void onSoundOpened(boolean opened);
}
