package com.aliyun.iotx.linkvisual.media.player.listener;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): end-of-playback listener. */
public interface ILVVodPlayerCompletionListener {
    void onCompletion();
}
