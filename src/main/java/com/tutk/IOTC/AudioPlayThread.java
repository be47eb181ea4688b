package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the channel's decoded audio: it takes the packets the decode thread queues on the
 * channel's AudioTrackWrapper and writes them to an AudioTrack made for the latest format.
 */
public class AudioPlayThread extends ChannelThread {
    private AudioTrack track;
    private int sampleRate, channelConfig, dataBits;
    private volatile boolean formatChanged;

    public AudioPlayThread(AVChannel channel, Camera camera) {
        super(channel, camera);
        if (channel.audioTrack == null) channel.audioTrack = new AudioTrackWrapper();
    }

    @Override
    protected boolean needsAVIndex() {
        return false;
    }

    /** The decode thread reports each frame's format; a change makes a new AudioTrack. */
    public synchronized void updateAudioFormat(int sampleRate, int channelConfig, int dataBits) {
        if (this.sampleRate != sampleRate || this.channelConfig != channelConfig || this.dataBits != dataBits) {
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.dataBits = dataBits;
            formatChanged = true;
        }
    }

    @Override
    protected void work() throws InterruptedException {
        AudioTrackWrapper.AudioPacket packet = channel.audioTrack.dequeue(100);
        if (packet == null || channel.audioSoundToPhoneMute) return;
        if (formatChanged || track == null) {
            formatChanged = false;
            releaseTrack();
            if (sampleRate <= 0) return;
            int config = channelConfig == 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int encoding = dataBits == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate, config, encoding);
            if (bufferSize <= 0) return;
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, config, encoding, bufferSize, AudioTrack.MODE_STREAM);
            track.play();
        }
        track.write(packet.data, 0, packet.length);
    }

    @Override
    public void run() {
        super.run();
        releaseTrack();
    }

    private void releaseTrack() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
