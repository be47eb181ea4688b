/*
 * Stops the video receive and decode threads of one channel. The constructor keeps the first of
 * the camera's channels whose number matches, and run does nothing if none did. Otherwise run
 * signals and interrupts the receive thread and waits a bounded time. It then signals, interrupts
 * and joins the decode thread, clearing both references.
 */
package com.tutk.IOTC;

/**
 * 停止指定通道的视频接收线程和视频解码线程
 */
public final class VideoThreadStopper implements Runnable {
    public final boolean clearBuffer;
    public final int mode;
    public AVChannel channel = null;

    public VideoThreadStopper(int channel, int mode, Camera camera, boolean clearBuffer) {
        this.clearBuffer = clearBuffer;
        this.mode = mode;

        // 查找指定通道
        for (final AVChannel ch : Camera.getChannels(camera)) {
            if (ch.getChannel() == channel) {
                this.channel = ch;
                break;
            }
        }
    }

    @Override
    public final void run() {
        if (channel == null) return;

        // 停止视频接收线程
        if (channel.threadRecvVideo != null) {
            channel.threadRecvVideo.stopThread(this.clearBuffer, this.mode);
            try {
                channel.threadRecvVideo.interrupt();
                // Channel 0 gets up to 1000 ms, other channels 500 ms; the reference is dropped
                // after the wait whether or not the thread has exited.
                channel.threadRecvVideo.join(channel.getChannel() == 0 ? 1000 : 500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadRecvVideo = null;

        // 停止视频解码线程
        if (channel.threadDecVideo != null) {
            channel.threadDecVideo.stopRunning();
            try {
                channel.threadDecVideo.interrupt();
                // Unlike the receive thread, this join has no timeout, so run blocks until
                // decoding stops.
                channel.threadDecVideo.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadDecVideo = null;
    }
}
