/*
 * Stops the audio-sending thread of one camera channel. The constructor picks the AVChannel whose
 * channel number matches the given index. run then calls requestStop on that channel's
 * threadSendAudio, interrupts the thread, waits for it to end and clears the field.
 */
package com.tutk.IOTC;

public final class AudioThreadStopper2 implements java.lang.Runnable {
    public final AVChannel channel;

    public AudioThreadStopper2(Camera camera, int channelIndex) {
        for (AVChannel ch : Camera.getAVChannels(camera)) {
            if (ch.getChannel() == channelIndex) {
                this.channel = ch;
                return;
            }
        }
        // With no matching channel this stays null, and run then returns without doing anything.
        this.channel = null;
    }

    @Override
    public final void run() {
        if (this.channel == null) return;
        if (this.channel.threadSendAudio != null) {
            this.channel.threadSendAudio.requestStop();
            try {
                this.channel.threadSendAudio.interrupt();
                this.channel.threadSendAudio.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.channel.threadSendAudio = null;
    }
}
