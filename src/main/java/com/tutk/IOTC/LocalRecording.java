package com.tutk.IOTC;

/**
 * A channel's local recording. While a recorder is set and its muxer has not started yet the
 * recording is "preparing" (callers flush the cached GOP into it); once the muxer runs, frames are
 * recorded as they arrive. With no recorder set nothing is recorded.
 */
public class LocalRecording {
    private volatile Mp4Recorder recorder;

    public boolean isStartMuxer() {
        Mp4Recorder r = recorder;
        return r != null && r.muxerStarted;
    }

    public boolean isPrepareRecording() {
        Mp4Recorder r = recorder;
        return r != null && !r.muxerStarted;
    }

    /** The sample rate the audio track is made with, taken from the received audio frames. */
    public void setAudioEnvironment(int sampleRate) {
        Mp4Recorder r = recorder;
        if (r != null && r.audioSampleRate == -1) r.audioSampleRate = sampleRate;
    }

    public void recordAudioFrame(FrameData frame, boolean cached) {
        Mp4Recorder r = recorder;
        if (r != null) r.addAudioFrame(frame);
    }

    public void recordVideoFrame(FrameInfo frame, boolean cached) {
        Mp4Recorder r = recorder;
        if (r == null) return;
        synchronized (r.lock) {
            r.videoFrames.add(frame);
        }
    }
}
