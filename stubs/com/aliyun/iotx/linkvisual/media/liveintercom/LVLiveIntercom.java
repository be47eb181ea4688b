package com.aliyun.iotx.linkvisual.media.liveintercom;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;

/**
 * Plain stand-in for the Aliyun LinkVisual talk-back (a link to a device through the cloud; not served, not
 * rebuilt): start reaches no device and reports an error through the listener; nothing is recorded or sent.
 */
public class LVLiveIntercom {
    private ILVLiveIntercomListener listener;
    private LVLiveIntercomMode mode = LVLiveIntercomMode.SingleTalk;

    public LVLiveIntercom(Context context, AudioParams audioParams) {
    }

    public void setLiveIntercomListener(ILVLiveIntercomListener listener) {
        this.listener = listener;
    }

    public void setLiveIntercomMode(LVLiveIntercomMode mode) {
        this.mode = mode;
    }

    public void start(String iotId) {
        if (listener != null) {
            listener.onError(new LVLiveIntercomError(-1, "LinkVisual service not available"));
        }
    }

    public void stop() {
    }

    public void release() {
        listener = null;
    }
}
