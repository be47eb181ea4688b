package com.tutk.IOTC;

import java.util.LinkedList;

/** First-in first-out queue of AV frames shared by a receive thread and a decode thread. */
public class FrameQueue {
    private final LinkedList<AVFrame> frames = new LinkedList<>();

    public synchronized void addFrame(AVFrame frame) {
        frames.addLast(frame);
    }

    /** The oldest frame, or null when the queue is empty. */
    public synchronized AVFrame pollFrame() {
        return frames.pollFirst();
    }

    public AVFrame poll() {
        return pollFrame();
    }

    public synchronized int size() {
        return frames.size();
    }

    public int getCount() {
        return size();
    }
}
