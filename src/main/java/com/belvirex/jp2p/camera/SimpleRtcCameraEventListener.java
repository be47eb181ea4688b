/*
 * Gives the RtcCameraEventListener callbacks empty bodies and keeps no state. A subclass can
 * override only the events it handles, and the other callbacks then do nothing.
 */
package com.belvirex.jp2p.camera;

import com.belvirex.jp2p.bean.RtcStatReport;

import org.jetbrains.annotations.Nullable;

public class SimpleRtcCameraEventListener implements RtcCameraEventListener {
    @Override
    public void onError(int error, @Nullable String message) {
    }

    @Override
    public void onSignallingStateChanged(int statusCode) {
    }

    @Override
    public void onDeviceNatType(int type) {
    }

    @Override
    public void onClientNatType(int type) {
    }

    @Override
    public void onCameraFind(int remoteChannel, @Nullable String targetId, @Nullable String targetIp, int targetPort, int sharedChannel, int result) {
    }

    @Override
    public void onSpeakerFind(int remoteChannel, @Nullable String targetId, @Nullable String targetIp) {
    }

    @Override
    public void onMicrophoneFind(int remoteChannel, @Nullable String targetId, @Nullable String targetIp) {
    }

    @Override
    public void onReceiveUserData(int channel, @Nullable byte[] data) {
    }

    @Override
    public void onTransmitBegin(int numOfStreams) {
    }

    @Override
    public void onRecordingClose(int channel, @Nullable String filePath) {
    }

    @Override
    public void onSnipVideoFrame(int channel, @Nullable String filePath, boolean success) {
    }

    @Override
    public void onTransModeChange(int type) {
    }

    @Override
    public void onTransmitEnd() {
    }

    @Override
    public void onStatReport(@Nullable RtcStatReport report) {
    }
}
