/*
 * Builds a table from each output format's ordinal to a case number. The flexible YUV420 image
 * format maps to 1, the planar YUV420 buffer format maps to 2, and every other format stays at 0.
 */
package com.tutk.IOTC;

/**
 * Maps {@link VideoDecoder.OutputFormat} ordinals to switch case indices.
 */
public abstract class VideoFormatSwitchMap {
    public static final int[] $SwitchMap$com$tutk$IOTC$VideoDecoder$OutputFormat = new int[VideoDecoder.OutputFormat.values().length];

    static {
        // Each entry is guarded on its own, so if a constant is absent at runtime,
        // NoSuchFieldError is caught and only that slot stays 0.
        try {
            $SwitchMap$com$tutk$IOTC$VideoDecoder$OutputFormat[VideoDecoder.OutputFormat.FormatYUV420Flexible_outputImage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tutk$IOTC$VideoDecoder$OutputFormat[VideoDecoder.OutputFormat.FormatYUV420Planar_outputBuffer.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
