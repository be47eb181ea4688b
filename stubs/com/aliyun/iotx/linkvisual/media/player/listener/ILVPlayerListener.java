package com.aliyun.iotx.linkvisual.media.player.listener;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): player listener. */
public interface ILVPlayerListener {
    void onPlayerStateChange(LVPlayerState state);

    void onError(LVPlayerError error);

    void onVideoSizeChanged(int width, int height);

    void onRenderedFirstFrame(int elapsedMs);

    void onVideoJitterBufferEmpty();

    void onSeiInfoUpdate(byte[] data, int length, long timeStamp);

    void onStandardSeiInfoUpdate(byte[] data, int length, long timeStamp);
}
