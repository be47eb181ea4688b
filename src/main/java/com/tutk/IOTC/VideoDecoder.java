package com.tutk.IOTC;

/** Video decoder settings. */
public final class VideoDecoder {
    /** How MediaCodec hands out a decoded picture: as an Image, or as a planar output buffer. */
    public enum OutputFormat {
        FormatYUV420Flexible_outputImage, FormatYUV420Planar_outputBuffer
    }

    private VideoDecoder() { }
}
