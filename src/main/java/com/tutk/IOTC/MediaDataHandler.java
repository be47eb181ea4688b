package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * A monitor's media listener: when a decoded frame of the monitor's channel shows a new video
 * size, the monitor takes it, rescales and resets its buffer size.
 */
final class MediaDataHandler extends InterfaceCtrl.SimpleMediaDataListener {
    private final VideoMonitor monitor;

    MediaDataHandler(VideoMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onVideoDecodeResult(Camera camera, int avChannel, AVFrame frame, long delay, boolean gotOutput, boolean dropped, boolean softwareDecode) {
        if (!gotOutput || dropped || avChannel != VideoMonitor.channelOf(monitor)) return;
        for (AVChannel channel : camera.getAVChannels()) {
            if (channel.getChannel() != avChannel || channel.videoWidth <= 0 || channel.videoHeight <= 0) continue;
            if (channel.videoWidth != VideoMonitor.videoWidthOf(monitor) || channel.videoHeight != VideoMonitor.videoHeightOf(monitor)) {
                VideoMonitor.setVideoWidth(monitor, channel.videoWidth);
                VideoMonitor.setVideoHeight(monitor, channel.videoHeight);
                monitor.requestScale();
                VideoMonitor.resetBufferSizeOf(monitor);
            }
        }
    }
}
