package com.belvirex.qiaoanzhilian.ui.activity.play;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;

import avPackets.AvControlPacketBuilder;
import avPackets.LongPacketUtils;

/**
 * Sends the player screens' commands to one P2P camera (the P2P counterpart of RtcCommander):
 * each method sends one io-control code and payload on channel 0 and returns at once; the
 * device's reply comes to the screen's IOTC listener under the reply code.
 */
public class P2PCommander {
    private static final String TAG = "P2PCommander";

    private final MYCamera mCamera;

    public P2PCommander(MYCamera camera) {
        mCamera = camera;
    }

    private void send(int type, byte[] data) {
        if (mCamera != null) {
            mCamera.TK_sendIOCtrlToChannel(0, type, data);
        }
    }

    /** The flip/mirror mode; the reply is 66419. */
    public void getFlip() {
        send(66418, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0));
    }

    /** The SD card's state and capacity; the reply is 66353. */
    public void getSDCardState() {
        send(66352, new byte[4]);
    }

    /** The stream quality (clarity) of the main channel; the reply is 66339. */
    public void getClarity() {
        send(66338, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(0));
    }

    /** The zoom factor. */
    public void getZoom() {
        send(69635, new byte[4]);
    }

    /**
     * The device's time zone: devices with the new time-zone setting answer 5043 to 5042, the others
     * 5025 to 5024.
     */
    public void getTimeZone(NewDeviceInfo deviceInfo) {
        if (deviceInfo != null && DeviceConfig.supportNewTimeZone(deviceInfo)) {
            send(5042, new byte[4]);
        } else {
            send(5024, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
        }
    }

    /**
     * Sets the device clock (local mode) to the phone's time: epoch seconds shifted by the phone's
     * offset less the device's fixed UTC+8.
     */
    public void syncPhoneTime() {
        Calendar cal = Calendar.getInstance();
        long timeStamp = (System.currentTimeMillis() - 8 * 60 * 60 * 1000L
                + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 1000;
        send(32777, Packet.intToByteArray_Little((int) timeStamp));
        LogUtils.i(TAG, "syncPhoneTime " + timeStamp);
    }

    /** Points the ball lens at a point of a gun lens's picture: x, y and the lens (1 left, 2 right). */
    public void setLinkageReq(int x, int y, int cameraNumber) {
        LogUtils.i(TAG, "x = " + x + ",y = " + y + ", cameraNumber = " + cameraNumber);
        byte[] data = new byte[12];
        System.arraycopy(Packet.intToByteArray_Little(x), 0, data, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(y), 0, data, 4, 4);
        System.arraycopy(Packet.intToByteArray_Little(cameraNumber), 0, data, 8, 4);
        send(32796, data);
    }

    /**
     * The card recordings of the day from startTime (milliseconds; sent in seconds) on one
     * channel, of one event type; the reply is 66329.
     */
    public void getPlaybackList(int channel, long startTime, int eventType) {
        byte[] data = new byte[24];
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little((int) (startTime / 1000L)), 0, data, 8, 4);
        data[12] = (byte) eventType;
        data[16] = 1;
        send(66328, data);
    }

    /** The alarm-marked recording times of the day from startTime (seconds) on one channel. */
    public void getAlarmRecordTimeList(int channel, long startTime) {
        byte[] data = new byte[12];
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
        System.arraycopy(LongPacketUtils.LongToBytes(startTime), 0, data, 4, 8);
        send(327696, data);
    }

    /**
     * The detection-event recordings (eventType 64 motion, 256 sound) of the day starting at
     * zeroTimestamp on one channel; the reply is 805306374.
     */
    public void getDetectEventsVideoList(int channel, long zeroTimestamp, int eventType) {
        send(805306373, AvControlPacketBuilder.buildAvControl(channel, zeroTimestamp, eventType, false));
    }
}
