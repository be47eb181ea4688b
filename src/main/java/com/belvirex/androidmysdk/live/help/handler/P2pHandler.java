package com.belvirex.androidmysdk.live.help.handler;

import android.os.Bundle;
import android.os.Message;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.bean.PtzPosition;
import com.belvirex.androidmysdk.live.listener.P2PHandlerEventListener;
import com.tutk.IOTC.Packet;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A TUTK camera's reports, handed on by its SimpleIRegisterIOTCListener and MediaDataListener as
 * messages, turned into connection states and listener calls on the main thread.
 */
public class P2pHandler extends P2pBaseHandler {

    /** MediaDataListener's bit-rate sample: "avChannel", "bitRate". */
    public static final int MSG_BIT_RATE = 99;
    /** The device's pan/tilt position report. */
    private static final int IOTYPE_PTZ_POSITION = 69634;

    private final MYCamera camera;
    private final P2PHandlerEventListener eventListener;
    /** Set for a new play; the next channel that connects is reported as the first one. */
    public boolean firstConnectChannel = true;
    /** Per channel, the last step it reached (for the connection log). */
    public final ConcurrentHashMap<Integer, String> mConnectDetailMap = new ConcurrentHashMap<>();

    public P2pHandler(MYCamera camera, P2PHandlerEventListener eventListener) {
        this.camera = camera;
        this.eventListener = eventListener;
    }

    /**
     * Sets the shared MyConnectState from a state or an error and tells both connect listeners,
     * on this handler's thread.
     */
    public void dealConnectState(MYConnectEnum connectEnum, MYConnectErrorEnum error, int avChannel) {
        post(() -> {
            if (connectEnum != null) {
                MyConnectState.INSTANCE.setConnectEnum(connectEnum);
                if (connectEnum == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                    MyConnectState.INSTANCE.setFirstStartConnected(firstConnectChannel);
                    firstConnectChannel = false;
                }
            }
            if (error != null) {
                MyConnectState.INSTANCE.setConnectEnum(MYConnectEnum.CONNECT_STATE_FAILED);
                MyConnectState.INSTANCE.setErrorConnectEnum(error);
            }
            mConnectDetailMap.put(avChannel, MyConnectState.INSTANCE.getConnectEnum().name());
            if (mConnectListenerSelf != null) mConnectListenerSelf.connectState(MyConnectState.INSTANCE, avChannel);
            if (mConnectListener != null) mConnectListener.connectState(MyConnectState.INSTANCE);
        });
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.what == MSG_BIT_RATE) {
            if (mBitRateListener != null) mBitRateListener.onBitRate(camera == null ? null : camera.getDeviceId(), data.getLong("bitRate"));
            return;
        }
        if (msg.what == IOTYPE_PTZ_POSITION) {
            PtzPosition position = prasePtzPosition(isPTzFlip, data.getByteArray("data"));
            if (position != null && mMYPtzPositionListener != null) {
                mMYPtzPositionListener.onResult(camera == null ? "" : camera.getDeviceId(), 0, position);
            }
            return;
        }
        if (data.containsKey("data")) return;
        // Session (no channel) and channel results carry the TUTK connection state codes.
        if (!data.containsKey("sessionChannel")) {
            if (msg.what == 1) dealConnectState(MYConnectEnum.CONNECT_STATE_CONNECTING, null, 0);
            else if (msg.what == 2) dealConnectState(MYConnectEnum.CONNECT_STATE_SESSIONED, null, 0);
            else dealConnectState(null, errorOf(msg.what), 0);
            return;
        }
        int channel = data.getInt("sessionChannel");
        if (msg.what == 1) {
            dealConnectState(MYConnectEnum.CONNECT_STATE_CHANNEL_CONNECTING, null, channel);
        } else if (msg.what == 2) {
            dealConnectState(MYConnectEnum.CONNECT_STATE_LIVEDING, null, channel);
            if (eventListener != null) eventListener.openVoice(channel);
        } else {
            dealConnectState(null, errorOf(msg.what), channel);
        }
    }

    /** TUTK states: 3 disconnected, 4 unknown device, 5 wrong password, 6 timeout, 8 failed. */
    private static MYConnectErrorEnum errorOf(int state) {
        switch (state) {
            case 3:
            case 4:
                return MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE;
            case 5:
                return MYConnectErrorEnum.CONNECT_ERROR_STATE_ERROR_PASSWORD;
            case 6:
                return MYConnectErrorEnum.CONNECT_ERROR_STATE_TIMEOUT;
            default:
                return MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT;
        }
    }

    /**
     * Reads a pan/tilt report: five little-endian ints (direction, x step, x max, y step, y max).
     * With a flipped mount the steps count from the other end. Null when the payload is short.
     */
    public static PtzPosition prasePtzPosition(boolean ptzFlip, byte[] data) {
        if (data == null || data.length < 20) return null;
        int direct = Packet.byteArrayToInt_Little(data, 0);
        int xCur = Packet.byteArrayToInt_Little(data, 4);
        int xMax = Packet.byteArrayToInt_Little(data, 8);
        int yCur = Packet.byteArrayToInt_Little(data, 12);
        int yMax = Packet.byteArrayToInt_Little(data, 16);
        if (ptzFlip) {
            xCur = xMax - xCur;
            yCur = yMax - yCur;
        }
        return new PtzPosition(direct, xCur, xMax, yCur, yMax);
    }
}
