/*
 * Receives the width and height of the video being shown.
 */
package com.belvirex.androidmysdk.live.listener;

public interface VideoSizeListener {
    void getVideoSize(int videoWidth, int videoHeight);
}
