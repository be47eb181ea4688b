/*
 * Starts one channel's audio-send thread, once. The constructor looks up the channel by index in
 * the first camera's channel list, but the thread is built with the second camera, camera2. run
 * creates and starts the thread only when the channel was found and its send slot is still empty.
 */
package com.tutk.IOTC;

public final class SendAudioThreadStarter implements Runnable {
    public final Camera camera;
    public final boolean useStereo;
    public final int sampleRate;
    public AVChannel channel;

    public SendAudioThreadStarter(Camera camera, int channelIndex, boolean stereo, int sr, Camera camera2) {
        this.useStereo = stereo;
        this.sampleRate = sr;
        this.camera = camera2;
        for (AVChannel aVChannel : Camera.getChannelList(camera)) {
            if (aVChannel.getChannel() == channelIndex) {
                this.channel = aVChannel;
                return;
            }
        }
    }

    @Override
    public final void run() {
        if (this.channel != null) {
            if (this.channel.threadSendAudio == null) {
                this.channel.threadSendAudio = new AudioSendThread(this.channel, this.camera, this.useStereo, this.sampleRate);
                this.channel.threadSendAudio.start();
            }
        }
    }
}
