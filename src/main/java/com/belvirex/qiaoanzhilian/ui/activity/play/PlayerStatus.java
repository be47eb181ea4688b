package com.belvirex.qiaoanzhilian.ui.activity.play;

/**
 * Player states shared by the player screens: what is shown (live or playback), which monitor
 * draws it, how the screen is laid out, and the protocol version of the device last opened in
 * settings ("mqtt" for devices set through MQTT).
 */
public class PlayerStatus {
    public static String devVersion;

    public enum VideoType {
        LIVING, PLAYBACK
    }

    /** HARD: the hardware-decoded monitor, SOFT: the software one, IJK: the cloud (ijk) player, PANO: the panorama view. */
    public enum MonitorType {
        HARD, SOFT, IJK, PANO
    }

    public enum ScreenMode {
        PORTRAIT, LANDSCAPE_ROW_MAJOR, LANDSCAPE_COL_MAJOR
    }
}
