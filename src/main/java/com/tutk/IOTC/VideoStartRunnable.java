/*
 * Starts video receiving, plus decoding when requested, for one channel of a camera. The
 * constructor records the options and finds the camera's AVChannel with the given number. run
 * creates and starts a VideoRecvThread, and a VideoDecodeThread when decodeVideo is set. Each
 * thread is created only if the channel has none yet, so a second run does not start duplicates.
 */
package com.tutk.IOTC;

public final class VideoStartRunnable implements Runnable {
    public final boolean decodeVideo, hardwareDecode, sendAudio, recordVideo;
    public final Camera.RenderType renderType;
    public final Camera camera;
    public final long startTime;
    public final int videoMode;
    /**
     * Null when no channel with the given number existed at construction; run then does nothing.
     */
    public AVChannel channel = null;

    public VideoStartRunnable(Camera camera, int channel, boolean decodeVideo, boolean hardwareDecode, boolean sendAudio, boolean recordVideo, Camera.RenderType renderType, long startTime, int videoMode) {
        this.camera = camera;
        this.decodeVideo = decodeVideo;
        this.hardwareDecode = hardwareDecode;
        this.sendAudio = sendAudio;
        this.recordVideo = recordVideo;
        this.renderType = renderType;
        this.startTime = startTime;
        this.videoMode = videoMode;
        for (AVChannel ch : Camera.getAVChannels(camera)) {
            if (ch.getChannel() == channel) {
                this.channel = ch;
                break;
            }
        }
    }

    @Override
    public final void run() {
        if (this.channel != null) {
            if (this.channel.threadRecvVideo == null) {
                this.channel.threadRecvVideo = new VideoRecvThread(this.channel, camera, decodeVideo, sendAudio, recordVideo, startTime, videoMode);
                this.channel.threadRecvVideo.start();
            }

            // The decoder thread receives the render type and hardware-decode flag; the receive
            // thread does not use them.
            if (decodeVideo && this.channel.threadDecVideo == null) {
                this.channel.threadDecVideo = new VideoDecodeThread(this.channel, camera, renderType, hardwareDecode);
                this.channel.threadDecVideo.start();
            }

        }
    }
}
