package com.belvirex.androidmysdk.live.bean;

import java.io.Serializable;

/**
 * Options of one live play: the report scene, whether to force relay transfer or use the fast
 * channel, whether start/stop commands are sent, the total connect timeout (ms) and the flags the
 * player reads while streaming.
 */
public class MYPlayOption implements Serializable {
    private String scene = "live_default";
    private boolean forcedTransfer;
    private boolean supportFastChannel;
    private boolean supportNewTimeZone;
    private boolean distributionNetwork;
    private boolean sendStartCommand = true;
    private boolean hidePrivacy;
    private boolean openedAudio;
    private boolean livePlaybackSameChannel;
    private boolean updateTextureView;
    private long totalTimeOut = 20000;
    private boolean intensiveMode;

    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public boolean isForcedTransfer() { return forcedTransfer; }
    public void setForcedTransfer(boolean forcedTransfer) { this.forcedTransfer = forcedTransfer; }
    public boolean isSupportFastChannel() { return supportFastChannel; }
    public void setSupportFastChannel(boolean supportFastChannel) { this.supportFastChannel = supportFastChannel; }
    public boolean getSupportNewTimeZone() { return supportNewTimeZone; }
    /** The same flag under the is-form the live screen sets it by. */
    public boolean isSupportNewTimeZone() { return supportNewTimeZone; }
    public void setSupportNewTimeZone(boolean supportNewTimeZone) { this.supportNewTimeZone = supportNewTimeZone; }
    public boolean isDistributionNetwork() { return distributionNetwork; }
    public void setDistributionNetwork(boolean distributionNetwork) { this.distributionNetwork = distributionNetwork; }
    public boolean getSendStartCommand() { return sendStartCommand; }
    public void setSendStartCommand(boolean sendStartCommand) { this.sendStartCommand = sendStartCommand; }
    public boolean getHidePrivacy() { return hidePrivacy; }
    /** The same flag under the is-form the live screen sets it by. */
    public boolean isHidePrivacy() { return hidePrivacy; }
    public void setHidePrivacy(boolean hidePrivacy) { this.hidePrivacy = hidePrivacy; }
    public boolean isOpenedAudio() { return openedAudio; }
    public void setOpenedAudio(boolean openedAudio) { this.openedAudio = openedAudio; }
    public boolean isLivePlaybackSameChannel() { return livePlaybackSameChannel; }
    public void setLivePlaybackSameChannel(boolean livePlaybackSameChannel) { this.livePlaybackSameChannel = livePlaybackSameChannel; }
    public boolean getUpdateTextureView() { return updateTextureView; }
    public void setUpdateTextureView(boolean updateTextureView) { this.updateTextureView = updateTextureView; }
    public boolean isIntensiveMode() { return intensiveMode; }
    public void setIntensiveMode(boolean intensiveMode) { this.intensiveMode = intensiveMode; }
    public long getTotalTimeOut() { return totalTimeOut; }
    public void setTotalTimeOut(long totalTimeOut) { this.totalTimeOut = totalTimeOut; }
}
