package com.belvirex.qiaoanzhilian.ui.activity.play.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvirex.androidmysdk.live.listener.MediaDataListener;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.Camera;

import java.util.HashSet;
import java.util.Set;

/**
 * Hears the camera's decoder for a player screen: the first decoded frame of each channel takes the
 * waiting views off the picture and tells the screen's P2P handler "decoded" (101, with the channel
 * as "avChannel").
 */
public class CameraHandler implements MediaDataListener.DecodeResultListener {
    public static final int MSG_DECODE_SUCCESS = 101;

    private final Handler handler;
    private final UERefresher refresher;
    private final Set<Integer> decodedChannels = new HashSet<>();

    public CameraHandler(Handler handler, UERefresher refresher) {
        this.handler = handler;
        this.refresher = refresher;
    }

    @Override
    public void getVideoDecodeResult(Camera camera, int avChannel, AVFrame frame, long width,
                                     boolean isIFrame, boolean renderTime, boolean decodeTime) {
        synchronized (decodedChannels) {
            if (!decodedChannels.add(avChannel)) {
                return;
            }
        }
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (refresher != null) {
                refresher.showPlayerContent();
            }
        });
        Message message = handler.obtainMessage(MSG_DECODE_SUCCESS);
        Bundle bundle = new Bundle();
        bundle.putInt("avChannel", avChannel);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
