package com.tutk.IOTC;

import java.util.LinkedList;

/** The io-control packets waiting for the channel's send thread, oldest first. */
public class IOCtrlQueue {
    private final LinkedList<IOCtrlPacket> packets = new LinkedList<>();

    /** One command: its type, payload and the timeout in ms after which listeners hear of it (0: none). */
    public static class IOCtrlPacket {
        public final int type;
        public final byte[] data;
        public final long timeout;

        public IOCtrlPacket(int type, byte[] data, long timeout) {
            this.type = type;
            this.data = data;
            this.timeout = timeout;
        }
    }

    /** Queues a command for the channel's send thread, with no timeout. */
    public synchronized void enqueue(int type, byte[] data) {
        packets.addLast(new IOCtrlPacket(type, data == null ? new byte[0] : data, 0));
    }

    /** The oldest packet, or null when none waits. */
    public synchronized IOCtrlPacket dequeue() {
        return packets.pollFirst();
    }
}
