package com.tutk.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.belvirex.androidmysdk.MYApplication;

/**
 * Sets the phone's audio route for live audio: listening alone plays as media, speaking (one- or
 * two-way) runs in communication mode; sound goes to the loudspeaker unless a headset is plugged in.
 */
public class AudioConfigHelp {

    private AudioConfigHelp() {
    }

    /** Listening only; sixteenK (16 kHz talk-grade audio) uses the communication route as well. */
    public static void setListenerConfig(boolean sixteenK) {
        apply(sixteenK ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }

    public static void setSpeakConfig() {
        apply(AudioManager.MODE_IN_COMMUNICATION);
    }

    public static void setListenerAndSpeakConfig() {
        apply(AudioManager.MODE_IN_COMMUNICATION);
    }

    private static void apply(int mode) {
        Context context = MYApplication.getInstance();
        if (context == null) return;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return;
        am.setMode(mode);
        am.setSpeakerphoneOn(!hasHeadset(am));
    }

    private static boolean hasHeadset(AudioManager am) {
        for (AudioDeviceInfo info : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (info.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    return true;
                default:
            }
        }
        return false;
    }
}
