package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): result of a player call. */
public enum LVPlayerCode {
    LV_PLAYER_SUCCESS, LV_PLAYER_ERROR_NOT_AVAILABLE
}
