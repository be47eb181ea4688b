package com.belvirex.androidmysdk.live.bean

/**
 * SD-card playback commands a device answers (start, pause, stop, speeds, audio, end of file).
 */
enum class PlayBackCommandEnum {
    USER_IPCAM_START,
    RECORD_PLAY_START,
    RECORD_PLAY_PAUSE,
    RECORD_PLAY_STOP,
    RECORD_PLAY_CONTINUE,
    RECORD_PLAY_FORWARD,
    RECORD_PLAY_FORWARD_2,
    RECORD_PLAY_FORWARD_4,
    RECORD_PLAY_FORWARD_16,
    RECORD_PLAY_AUDIOOPEN,
    RECORD_PLAY_AUDIOCLOSE,
    RECORD_PLAY_EXCEP,
    RECORD_PLAY_FILENOTFIND,
    RECORD_PLAY_END,
    RECORD_PLAY_CROSS_DAY
}
