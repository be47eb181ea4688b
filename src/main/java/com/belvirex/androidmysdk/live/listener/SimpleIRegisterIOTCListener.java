package com.belvirex.androidmysdk.live.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * Hands a camera's session, channel and IO-control reports on to a handler as messages
 * (what = the result code or IO-control type; data: "sessionChannel", "data"); the other reports
 * are ignored. Subclasses override a report and call super to keep it handed on.
 */
public class SimpleIRegisterIOTCListener extends InterfaceCtrl.SimpleIRegisterIOTCListener {

    private final Handler handler;

    public SimpleIRegisterIOTCListener(Handler handler) {
        this.handler = handler;
    }

    private void send(int what, Integer channel, byte[] data) {
        if (handler == null) return;
        Bundle bundle = new Bundle();
        if (channel != null) bundle.putInt("sessionChannel", channel);
        if (data != null) bundle.putByteArray("data", data);
        Message msg = handler.obtainMessage(what);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        send(resultCode, null, null);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        send(resultCode, avChannel, null);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        send(avIOCtrlMsgType, avChannel, data);
    }
}
