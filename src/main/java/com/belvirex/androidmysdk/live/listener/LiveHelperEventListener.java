/*
 * Operations a live-view helper exposes: releasing and clearing screen listeners, syncing phone
 * time to a camera, device-to-phone audio at several rates or channels, key-frame requests per
 * channel, time-zone lookup, sample-rate setting and a multi-channel check.
 */
package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.MYCamera;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LiveHelperEventListener {
    public void clearActivityListeners();


    public void release();


    public void syncPhoneTime2Device(@Nullable MYCamera camera);

    public void openVoice(int videoCode);

    public void startSoundToPhone();

    public void startSoundToPhoneChannel();

    public void setSoundToPhoneEnabled(boolean isEnabled);

    public void startSoundToPhone16K();

    void requestIdrFrame(int channel);

    void getTimeZone(@Nullable MYCamera camera, @NotNull MYGetTimeZoneListener listener);

    void setAudioSampleRate(int sampleRate);

    /**
     * 是否为多通道设备
     */
    boolean isMultiCamera();
}
