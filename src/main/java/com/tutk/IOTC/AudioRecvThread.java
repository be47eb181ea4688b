package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.Arrays;

/**
 * Receives the channel's audio frames: each goes to the media listeners and, when the audio is
 * decoded here, into the channel's audio frame queue for the decode thread.
 */
public class AudioRecvThread extends ChannelThread {
    private final boolean decodeAudio;
    private final byte[] buffer = new byte[1280];
    private final byte[] frameInfo = new byte[AVFrame.FRAMEINFO_SIZE];

    public AudioRecvThread(AVChannel channel, Camera camera, boolean decodeAudio) {
        super(channel, camera);
        this.decodeAudio = decodeAudio;
    }

    @Override
    protected void work() throws InterruptedException {
        int[] frameNo = new int[1];
        int size = AVAPIs.avRecvAudioData(channel.getAVIndex(), buffer, buffer.length, frameInfo, frameInfo.length, frameNo);
        if (size < 0) {
            Thread.sleep(20);
            return;
        }
        AVFrame frame = new AVFrame(frameNo[0], (byte) 0, frameInfo.clone(), Arrays.copyOf(buffer, size), size);
        for (InterfaceCtrl.MediaDataListener listener : camera.getMediaDataListeners()) {
            listener.onAudioRecvFrame(camera, channel.getChannel(), frame);
        }
        if (decodeAudio) channel.audioFrameQueue.addFrame(frame);
    }
}
