/*
 * The result of setting a volume: plain success, or failure with a message.
 */
package com.belvirex.androidmysdk.live.listener;

import org.jetbrains.annotations.NotNull;

public interface SetVolumeListener {
    void onSetVolumeSuccess();

    void onSetVolumeFailure(@NotNull String msg);
}
