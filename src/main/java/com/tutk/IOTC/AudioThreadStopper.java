/*
 * Looks up the AV channel with the given index on a camera when constructed. When run, it stops
 * that channel's audio receive, decode and play threads in that order. For each thread it requests
 * a stop, interrupts it, waits for it and then clears the channel's reference.
 */
package com.tutk.IOTC;

public final class AudioThreadStopper implements Runnable {
    public AVChannel channel;

    /**
     * If no channel matches the index, channel stays null and run returns without doing anything.
     */
    public AudioThreadStopper(Camera camera, int channelIndex) {
        for (AVChannel value : Camera.channelsOf(camera)) {
            if (value.getChannel() == channelIndex) {
                this.channel = value;
                break;
            }
        }
    }

    @Override
    public final void run() {
        if (channel == null) {
            return;
        }
        if (channel.threadRecvAudio != null) {
            channel.threadRecvAudio.requestStop();

            try {
                channel.threadRecvAudio.interrupt();
                // The receive thread gets a bounded wait of 1000 ms on channel 0 and 500 ms on
                // other channels. The decode and play joins below have no time limit.
                channel.threadRecvAudio.join(this.channel.getChannel() == 0 ? 1000L : 500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The reference is cleared even when the join was interrupted or timed out.
        channel.threadRecvAudio = null;
        if (channel.threadDecodeAudio != null) {
            channel.threadDecodeAudio.requestStop();
            try {
                channel.threadDecodeAudio.interrupt();
                channel.threadDecodeAudio.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadDecodeAudio = null;
        if (channel.threadPlayAudio != null) {
            channel.threadPlayAudio.requestStop();
            try {
                channel.threadPlayAudio.interrupt();
                channel.threadPlayAudio.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadPlayAudio = null;
    }
}
