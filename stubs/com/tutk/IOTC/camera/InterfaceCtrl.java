// Stand-in for the TUTK Kalay SDK's listener interfaces (not served by any registry): what a camera
// reports to the app. The Simple* classes are empty adapters.
package com.tutk.IOTC.camera;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.Camera;

public class InterfaceCtrl {

    public interface IRegisterIOTCListener {
        void receiveSessionInfo(Camera camera, int resultCode);
        void receiveChannelInfo(Camera camera, int avChannel, int resultCode);
        void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);
        void debugSessionInfo(Camera camera, int result);
        void debugIOCtrlData(Camera camera, int avIndex, int type, int result, byte[] data);
        void receiveIOCtrlTimeout(Camera camera, int avChannel, int type, byte[] data);
        void retStartChannel(Camera camera, int avChannel, int avIndex);
        void retStartListen(Camera camera, int avChannel, boolean success);
        void downloadUploadOutput(Camera camera, int avChannel, String filePath, int progress, int type, int error);
    }

    public static class SimpleIRegisterIOTCListener implements IRegisterIOTCListener {
        @Override public void receiveSessionInfo(Camera camera, int resultCode) { }
        @Override public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) { }
        @Override public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) { }
        @Override public void debugSessionInfo(Camera camera, int result) { }
        @Override public void debugIOCtrlData(Camera camera, int avIndex, int type, int result, byte[] data) { }
        @Override public void receiveIOCtrlTimeout(Camera camera, int avChannel, int type, byte[] data) { }
        @Override public void retStartChannel(Camera camera, int avChannel, int avIndex) { }
        @Override public void retStartListen(Camera camera, int avChannel, boolean success) { }
        @Override public void downloadUploadOutput(Camera camera, int avChannel, String filePath, int progress, int type, int error) { }
    }

    public interface MediaDataListener {
        void onVideoRecvFrame(Camera camera, int avChannel, AVFrame frame);
        void onVideoRecvInfo(Camera camera, int avChannel, long frameRate, int frameSize, int recvByteRate, int lostFrameRate, int lostIncompleteFrameRate);
        void onVideoDecodeData(Camera camera, int avChannel, AVFrame frame, byte[] data, int width, int height, boolean softwareDecode);
        void onVideoDecodeResult(Camera camera, int avChannel, AVFrame frame, long delay, boolean gotOutput, boolean dropped, boolean softwareDecode);
        void onAudioRecvFrame(Camera camera, int avChannel, AVFrame frame);
        void onAudioSendFrame(Camera camera, int avChannel, AVFrame frame);
        void onAudioDecodeData(Camera camera, int avChannel, AVFrame frame, byte[] data);
    }

    public static class SimpleMediaDataListener implements MediaDataListener {
        @Override public void onVideoRecvFrame(Camera camera, int avChannel, AVFrame frame) { }
        @Override public void onVideoRecvInfo(Camera camera, int avChannel, long frameRate, int frameSize, int recvByteRate, int lostFrameRate, int lostIncompleteFrameRate) { }
        @Override public void onVideoDecodeData(Camera camera, int avChannel, AVFrame frame, byte[] data, int width, int height, boolean softwareDecode) { }
        @Override public void onVideoDecodeResult(Camera camera, int avChannel, AVFrame frame, long delay, boolean gotOutput, boolean dropped, boolean softwareDecode) { }
        @Override public void onAudioRecvFrame(Camera camera, int avChannel, AVFrame frame) { }
        @Override public void onAudioSendFrame(Camera camera, int avChannel, AVFrame frame) { }
        @Override public void onAudioDecodeData(Camera camera, int avChannel, AVFrame frame, byte[] data) { }
    }

    public interface MonitorListener {
        void monitorIsReady(int avChannel, boolean isHWAccelerated);
        void OnClick();
        void returnScaleLevel(float scale);
    }

    public static class SimpleMonitorListener implements MonitorListener {
        @Override public void monitorIsReady(int avChannel, boolean isHWAccelerated) { }
        @Override public void OnClick() { }
        @Override public void returnScaleLevel(float scale) { }
    }
}
