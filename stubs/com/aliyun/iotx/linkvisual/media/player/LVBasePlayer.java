package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamConnectType;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;

/**
 * Plain stand-in for the Aliyun LinkVisual players (a device's stream through the cloud and its decoder and
 * renderer; not served, not rebuilt): the members both players share. start reaches no device: the listener
 * gets an error and the player stays idle; snapshots and recordings answer "not available"; no frame is drawn.
 */
public abstract class LVBasePlayer {
    public static final String NOT_AVAILABLE = "LinkVisual service not available";

    private ILVPlayerListener listener;
    private boolean mute;

    protected LVBasePlayer(Context context) {
    }

    public void setPlayerListener(ILVPlayerListener listener) {
        this.listener = listener;
    }

    public void setTextureView(TextureView view) {
    }

    public void setTextureView(TextureView view, LVVideoRotationMode rotationMode) {
    }

    public void setVideoScalingMode(LVVideoScalingMode mode) {
    }

    public void setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode mode) {
    }

    /**
     * Unlike the LinkVisual player, start here never plays: it only hands the listener one error
     * (code -1), and the state stays STATE_IDLE.
     */
    public void start() {
        if (listener != null) {
            listener.onError(new LVPlayerError(-1, 0, NOT_AVAILABLE));
        }
    }

    public void stop() {
    }

    public void release() {
        listener = null;
    }

    public void audioFocus() {
    }

    public void mute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public LVPlayerState getPlayerState() {
        return LVPlayerState.STATE_IDLE;
    }

    public LVPlayInfo getCurrentPlayInfo() {
        return new LVPlayInfo();
    }

    public LVStreamConnectType getStreamConnectType() {
        return LVStreamConnectType.LV_STREAM_CONNECT_TYPE_NONE;
    }

    /**
     * Unlike the LinkVisual player, snapshots and recordings here write no file and always answer
     * LV_PLAYER_ERROR_NOT_AVAILABLE.
     */
    public LVPlayerCode snapShotToFile(String path) {
        return LVPlayerCode.LV_PLAYER_ERROR_NOT_AVAILABLE;
    }

    public LVPlayerCode startRecordingContent(String path) {
        return LVPlayerCode.LV_PLAYER_ERROR_NOT_AVAILABLE;
    }

    public LVPlayerCode stopRecordingContent() {
        return LVPlayerCode.LV_PLAYER_ERROR_NOT_AVAILABLE;
    }

    public long getCurrentRecordingContentDurationInMs() {
        return 0;
    }
}
