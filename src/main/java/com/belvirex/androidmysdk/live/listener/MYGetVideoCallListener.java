package com.belvirex.androidmysdk.live.listener;

public interface MYGetVideoCallListener {
    /**
     * The device's video-call state as it reported it.
     */
    void onVideoCall(int state);
}
