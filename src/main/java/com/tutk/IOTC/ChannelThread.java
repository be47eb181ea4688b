package com.tutk.IOTC;

/**
 * Base of a channel's worker threads: it runs until stopped, and work() runs only while the
 * camera's session and the channel's AV index are open; until then it waits on the camera's wait
 * lock in 100 ms steps.
 */
abstract class ChannelThread extends Thread {
    protected final AVChannel channel;
    protected final Camera camera;
    protected volatile boolean running = true;

    ChannelThread(AVChannel channel, Camera camera) {
        this.channel = channel;
        this.camera = camera;
    }

    /** One pass of the thread's work on an open channel. */
    protected abstract void work() throws InterruptedException;

    protected boolean needsAVIndex() {
        return true;
    }

    @Override
    public void run() {
        while (running) {
            try {
                if (camera.getSessionId() < 0 || (needsAVIndex() && channel.getAVIndex() < 0)) {
                    synchronized (camera.getWaitLock()) {
                        camera.getWaitLock().wait(100);
                    }
                } else {
                    work();
                }
            } catch (InterruptedException e) {
                if (!running) break;
            }
        }
    }

    public void stopThread() {
        running = false;
    }

    public void requestStop() {
        stopThread();
    }
}
