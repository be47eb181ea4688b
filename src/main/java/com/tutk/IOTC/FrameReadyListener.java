/*
 * Single no-argument callback used to signal a frame-ready event.
 */
package com.tutk.IOTC;

public interface FrameReadyListener {
    void onFrameReady();
}
