package com.belvirex.androidmysdk.live.listener;

import org.jetbrains.annotations.NotNull;

public interface GetVolumeListener {
    /**
     * The device's speaker (out) and microphone (in) volumes.
     */
    void onGetVolumeSuccess(int outVolume, int inVolume);

    void onGetVolumeFailure(@NotNull String msg);
}
