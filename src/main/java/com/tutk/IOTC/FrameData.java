/*
 * Mutable holder for one frame's bytes, codec extra data, timing and number.
 */
package com.tutk.IOTC;

public class FrameData {
    public boolean keyFrame;
    public byte[] data;
    public byte[] extraData;
    public long timestamp;
    public long pts;
    public long duration;
    public int frameNo;
}
