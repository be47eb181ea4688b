/*
 * Starts a camera channel's audio threads. The constructor finds the AVChannel whose index matches
 * in the camera's channel list. run starts the receive thread, then the decode thread if decoding
 * is requested, then the play thread only if decoding and playing are both requested. Each thread
 * is created only while the channel's slot for it is null, so a second run starts no duplicates.
 */
package com.tutk.IOTC;

public final class AudioThreadStarter implements Runnable {
    public final Camera camera;
    public final boolean decodeAudio;
    public final boolean playAudio;
    /**
     * Stays null when no listed channel has the requested index, which turns run into a no-op.
     */
    public AVChannel channel;

    public AudioThreadStarter(Camera camera, int channelIndex, boolean decode, boolean play) {
        this.camera = camera;
        this.decodeAudio = decode;
        this.playAudio = play;
        for (AVChannel aVChannel : Camera.getChannelList(camera)) {
            if (aVChannel.getChannel() == channelIndex) {
                this.channel = aVChannel;
                return;
            }
        }
    }

    @Override
    public final void run() {
        if (this.channel == null) {
            return;
        }
        if (this.channel.threadRecvAudio == null) {
            // The receive thread gets the decode flag as well, so it knows whether a decode thread
            // will consume its output.
            this.channel.threadRecvAudio = new AudioRecvThread(this.channel, this.camera, this.decodeAudio);
            this.channel.threadRecvAudio.start();
        }
        if (this.decodeAudio) {
            if (this.channel.threadDecodeAudio == null) {
                this.channel.threadDecodeAudio = new AudioDecodeThread(this.channel, this.camera);
                this.channel.threadDecodeAudio.start();
            }
            if (this.playAudio && this.channel.threadPlayAudio == null) {
                this.channel.threadPlayAudio = new AudioPlayThread(this.channel, this.camera);
                this.channel.threadPlayAudio.start();
            }
        }
    }
}
