// Stand-in for the TUTK SDK's FFmpeg codec (native, not served by any registry). There is no
// native library here: nothing is decoded, encoded or drawn. Every init answers false, so the
// callers report the failure (no picture, no sound, no talk-back), and the other calls do nothing.
package com.tutk.ffmpeg;

import android.view.Surface;

import java.nio.ByteBuffer;

public class FFmpeg {
    /** The decode result for "no native decoder". */
    public static final int ERROR_NOT_INITIALIZED = -1;

    public boolean init(int codecId) { return false; }
    public int decodeFrame(byte[] data, int size, int[] videoSize, int[] frameSize, long pts, long[] outputPts) { return ERROR_NOT_INITIALIZED; }
    public byte[] getOutputData(int width, int height) { return null; }
    public void renderFrame(ByteBuffer buffer, int videoWidth, int videoHeight, int frameWidth, int frameHeight, boolean decoded) { }
    public void addSurface(Surface surface, int rotation) { }
    public void removeSurface(Surface surface) { }
    public void refresh() { }
    public boolean setFilter(String command, boolean enable) { return false; }
    public boolean setOptions(String options, boolean enable) { return false; }
    public void release() { }
    /** The decoder thread count; there is no native decoder here, so nothing changes. */
    public static void Mrc(int threads) { }

    public boolean initAudioDecoder(int codecId, int sampleRate, int channelConfig, int dataBits) { return false; }
    public byte[] decodeAudio(int size, byte[] data) { return null; }
    public boolean startEncodeAudio(int codecId, int sampleRate, int dataBits, int channelConfig) { return false; }
    public byte[] encodeAudio(int size, byte[] pcm) { return null; }
    public void stopEncodeAudio() { }
}
