package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;

/** Plain stand-in for the Aliyun LinkVisual playback player (see LVBasePlayer): nothing plays, position 0. */
public class LVVodPlayer extends LVBasePlayer {
    private ILVVodPlayerCompletionListener completionListener;

    public LVVodPlayer(Context context) {
        super(context);
    }

    /**
     * Unlike the LinkVisual player, this stub ignores sources and seeking and never calls
     * onCompletion.
     */
    public void setDataSource(String url) {
    }

    public void setDataSourceByLocalRecordTime(String iotId, int beginSeconds, int endSeconds, long seekToMs, int encryptType) {
    }

    public void setVodCompletionListener(ILVVodPlayerCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setPlaybackSpeed(float speed) {
    }

    public void seekTo(long positionMs) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public long getCurrentPositionMs() {
        return 0;
    }

    public long getDurationMs() {
        return 0;
    }
}
