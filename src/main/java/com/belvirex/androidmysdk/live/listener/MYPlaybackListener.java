package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum;

import org.jetbrains.annotations.NotNull;

public interface MYPlaybackListener {
    /**
     * The device's answer to an SD-card playback command, with its result code.
     */
    void onGetPlaybackResult(@NotNull PlayBackCommandEnum command, int result);
}
