package com.belvirex.qiaoanzhilian.ui.activity.play.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.belvirex.jp2p.camera.SimpleRtcCameraEventListener;

/**
 * Hands an RTC camera's replies to a screen's P2P handler the way the P2P camera does: each user
 * data message becomes a Message whose what is the reply type and whose data bundle holds the
 * channel ("avChannel") and the reply bytes ("data").
 */
public class RtcEasyCameraEventListener extends SimpleRtcCameraEventListener {
    private final Handler handler;

    public RtcEasyCameraEventListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveUserData(int type, @Nullable byte[] data) {
        if (handler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("avChannel", 0);
        bundle.putByteArray("data", data);
        Message message = handler.obtainMessage(type);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
