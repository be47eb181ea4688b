package com.tutk.IOTC;

import java.util.LinkedList;

/** The decoded audio waiting for the channel's play thread, oldest first. */
public class AudioTrackWrapper {
    private final LinkedList<AudioPacket> packets = new LinkedList<>();

    /** One piece of decoded PCM and the frame's timestamp. */
    public static class AudioPacket {
        public final byte[] data;
        public final int length;
        public final int timestamp;

        public AudioPacket(byte[] data, int length, int timestamp) {
            this.data = data;
            this.length = length;
            this.timestamp = timestamp;
        }
    }

    public synchronized void enqueue(AudioPacket packet) {
        packets.addLast(packet);
        notifyAll();
    }

    /** The oldest packet, waiting up to timeoutMs for one; null when none came. */
    public synchronized AudioPacket dequeue(long timeoutMs) throws InterruptedException {
        if (packets.isEmpty()) wait(timeoutMs);
        return packets.pollFirst();
    }
}
