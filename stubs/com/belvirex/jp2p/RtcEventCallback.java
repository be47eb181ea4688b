// Stand-in for the RTC SDK's event callback (native "ja-rtc" library, not served by any registry):
// what a session reports, by the session's handle.
package com.belvirex.jp2p;

public interface RtcEventCallback {
    void onCameraFind(int cid, String name, String guid, int width, int height, int maxFps);
    void onCaptureFrame(int handle, int width, int height, byte[] dataY, byte[] dataU, byte[] dataV, int timestamp);
    void onClientNatType(int handle, int type);
    void onDeviceNatType(int handle, int type);
    void onError(int handle, int errCode, String errInfo);
    void onMicrophoneFind(int rid, String name, String guid);
    void onReceiveFrame(int handle, int streamId, int width, int height, byte[] dataY, byte[] dataU, byte[] dataV, int timestamp, long absoluteTimestamp);
    void onStreamRestarted(int handle);
    void onStreamRestarting(int handle);
    void onReceiveUserData(int handle, byte[] data, int length);
    void onRecordingClose(int handle, int channel, String filename);
    void onSignallingStateChanged(int handle, int state);
    void onSnipVideoFrame(int handle, int channel, String filePath, boolean success);
    void onSpeakerFind(int pid, String name, String guid);
    void onTransModeChange(int handle, int mode);
    void onTransmitBegin(int handle, int numOfStreams);
    void onTransmitEnd(int handle);
}
