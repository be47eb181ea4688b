package com.belvirex.androidmysdk.live.bean;

import java.io.Serializable;

/**
 * How a paused live view resumes: sendStartShow sends startShow to the device at all,
 * sendStartCommand also sends the start command (otherwise the running session and channels are
 * reused), fromBackToFore marks a resume after the app came back from the background.
 */
public class StartShowOption implements Serializable {
    public boolean sendStartShow = true;
    public boolean sendStartCommand = true;
    public boolean fromBackToFore;

    public boolean isSendStartShow() {
        return sendStartShow;
    }

    public void setSendStartShow(boolean sendStartShow) {
        this.sendStartShow = sendStartShow;
    }

    public boolean isSendStartCommand() {
        return sendStartCommand;
    }

    public void setSendStartCommand(boolean sendStartCommand) {
        this.sendStartCommand = sendStartCommand;
    }
}
