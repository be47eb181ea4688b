/*
 * Mutable holder for one frame's bytes, audio flag, timing and frame number.
 */
package com.tutk.IOTC;

public class FrameInfo {
    public boolean keyFrame;
    public byte[] data;
    public boolean isAudio;
    public long timestamp;
    public long pts;
    public long duration;
    public int frameNo;
}
