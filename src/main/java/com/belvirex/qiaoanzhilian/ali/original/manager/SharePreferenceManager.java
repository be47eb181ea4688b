package com.belvirex.qiaoanzhilian.ali.original.manager;

import com.belvirex.basic.data.prefs.SharedPrefsManager;

/**
 * The last values an Ali device reported (sensitivities, switches, stream quality, record mode) and the time
 * and zone settings, kept in the app's shared preferences.
 */
public class SharePreferenceManager {
    private static final String MOTION_DETECT_SWITCH = "ali_motion_detect_switch";
    private static final String MOTION_DETECT_SENSITIVITY = "ali_motion_detect_sensitivity";
    private static final String PERSON_DETECT_SWITCH = "ali_person_detect_switch";
    private static final String STORAGE_RECORD_MODE = "ali_storage_record_mode";
    private static final String STREAM_VIDEO_QUALITY = "ali_stream_video_quality";
    private static final String TIME_SYNC_SERVER = "ali_time_sync_server";
    private static final String TIME_ZONE = "ali_time_zone";
    private static final String IS_DLS = "ali_is_dls";

    private static final SharePreferenceManager INSTANCE = new SharePreferenceManager();

    public static SharePreferenceManager getInstance() {
        return INSTANCE;
    }

    public void setMotionDetectSwitch(int value) {
        SharedPrefsManager.putInt(MOTION_DETECT_SWITCH, value);
    }

    public void setMotionDetectSensitivity(int value) {
        SharedPrefsManager.putInt(MOTION_DETECT_SENSITIVITY, value);
    }

    public void setPersonDetectSwitch(int value) {
        SharedPrefsManager.putInt(PERSON_DETECT_SWITCH, value);
    }

    public void setStorageRecordMode(int value) {
        SharedPrefsManager.putInt(STORAGE_RECORD_MODE, value);
    }

    public void setStreamVideoQuality(int value) {
        SharedPrefsManager.putInt(STREAM_VIDEO_QUALITY, value);
    }

    /** When the lock's time was last synced with the server, in ms. */
    public void setTimeSyncServer(long time) {
        SharedPrefsManager.putLong(TIME_SYNC_SERVER, time);
    }

    public long getTimeSyncServer() {
        return SharedPrefsManager.getLong(TIME_SYNC_SERVER, 0L);
    }

    /** The GMT zone id; empty means the phone's zone (CommonUtil.getZeroTimestamp). */
    public String getTimeZone() {
        return SharedPrefsManager.getString(TIME_ZONE, "");
    }

    /** 1 when daylight saving time is on. */
    public int getIsDls() {
        return SharedPrefsManager.getInt(IS_DLS, 0);
    }
}
