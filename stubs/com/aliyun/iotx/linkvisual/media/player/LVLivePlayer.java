package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.bean.LVDecoderStrategy;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;

/** Plain stand-in for the Aliyun LinkVisual live player (see LVBasePlayer): keeps its settings. */
public class LVLivePlayer extends LVBasePlayer {
    private String iotId;
    private LVStreamType streamType;

    public LVLivePlayer(Context context) {
        super(context);
    }

    /**
     * Only stored here; unlike the LinkVisual player, start never opens it.
     */
    public void setLiveDataSource(String iotId, LVStreamType streamType) {
        this.iotId = iotId;
        this.streamType = streamType;
    }

    public void setDecoderStrategy(LVDecoderStrategy strategy) {
    }

    public void setReconnectCount(int count) {
    }
}
