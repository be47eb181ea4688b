package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.Arrays;

/**
 * Receives the channel's video frames from startTime on: each goes to the media listeners and,
 * when the video is decoded here, into the channel's received-frame queue, from which a
 * PeriodThread paces them into the decode queue. The frame step (stream timestamps and arrival
 * times) is kept on the channel for that pacing.
 */
public class VideoRecvThread extends ChannelThread {
    private final boolean decodeVideo, sendAudio, recordVideo;
    private final long startTime;
    private final int videoMode;
    private final byte[] buffer = new byte[1920 * 1080];
    private final byte[] frameInfo = new byte[AVFrame.FRAMEINFO_SIZE];
    private PeriodThread periodThread;
    private long lastTimestamp = -1, lastArrival = -1;

    public VideoRecvThread(AVChannel channel, Camera camera, boolean decodeVideo, boolean sendAudio, boolean recordVideo, long startTime, int videoMode) {
        super(channel, camera);
        this.decodeVideo = decodeVideo;
        this.sendAudio = sendAudio;
        this.recordVideo = recordVideo;
        this.startTime = startTime;
        this.videoMode = videoMode;
    }

    @Override
    protected void work() throws InterruptedException {
        int[] outSize = new int[1], outFrameSize = new int[1], outInfoSize = new int[1], frameNo = new int[1];
        int size = AVAPIs.avRecvFrameData2(channel.getAVIndex(), buffer, buffer.length, outSize, outFrameSize, frameInfo, frameInfo.length, outInfoSize, frameNo);
        if (size < 0) {
            Thread.sleep(10);
            return;
        }
        AVFrame frame = new AVFrame(frameNo[0], (byte) 0, frameInfo.clone(), Arrays.copyOf(buffer, size), size);
        for (InterfaceCtrl.MediaDataListener listener : camera.getMediaDataListeners()) {
            listener.onVideoRecvFrame(camera, channel.getChannel(), frame);
        }
        long arrival = System.currentTimeMillis();
        if (lastTimestamp >= 0 && frame.getTimeStamp() > lastTimestamp) {
            channel.videoTimestampDiff = frame.getTimeStamp() - lastTimestamp;
            channel.videoTimestampDiffLocal = arrival - lastArrival;
        }
        lastTimestamp = frame.getTimeStamp();
        lastArrival = arrival;
        if (decodeVideo) channel.videoReceivedFrameQueue.addFrame(frame);
    }

    @Override
    public void run() {
        if (decodeVideo) {
            periodThread = new PeriodThread(channel);
            periodThread.start();
        }
        super.run();
        if (periodThread != null) periodThread.requestExit();
    }

    /** Stops receiving; with clearBuffer the frames still queued for decoding are dropped. */
    public void stopThread(boolean clearBuffer, int mode) {
        stopThread();
        if (clearBuffer) {
            while (channel.videoReceivedFrameQueue.pollFrame() != null) { }
        }
    }
}
