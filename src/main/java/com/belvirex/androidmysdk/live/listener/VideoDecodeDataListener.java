package com.belvirex.androidmysdk.live.listener;

/** Receives each decoded video frame's raw data (the decoder's output buffer). */
public interface VideoDecodeDataListener {
    void getVideoDecodeData(byte[] data);
}
