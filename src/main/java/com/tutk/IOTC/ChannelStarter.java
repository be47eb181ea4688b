/*
 * Finds or creates the AVChannel for one channel id on a camera and makes sure that channel's four
 * worker threads are running: device start, IO control receive, IO control send and JSON IO
 * control send. The constructor only looks up an existing channel in the camera's channel list.
 * run either registers a new channel and starts all four threads, or fills in and starts just the
 * threads whose fields are still null.
 */
package com.tutk.IOTC;

public final class ChannelStarter implements Runnable {
    public final Camera camera;
    public AVChannel channel;
    public final int mode;
    public final int channelId;
    public final boolean startFlag;

    public ChannelStarter(int channelId, int mode, Camera camera, boolean startFlag) {
        this.camera = camera;
        this.channel = null;
        this.mode = mode;
        this.channelId = channelId;
        this.startFlag = startFlag;
        // The first channel with a matching id is used; if none matches, channel stays null and
        // run creates it.
        for (AVChannel avChannel : Camera.getChannels(camera)) {
            if (avChannel.getChannel() == channelId) {
                this.channel = avChannel;
                break;
            }
        }
    }

    @Override
    public final void run() {
        if (this.channel == null) {
            this.channel = new AVChannel(this.channelId);
            // The new channel joins the camera's list before any of its threads start, so a lookup
            // made after this point finds it.
            Camera.getChannels(this.camera).add(this.channel);
            this.channel.threadStartDev = new DevStartThread(this.channel, this.camera, this.mode, this.startFlag);
            this.channel.threadStartDev.start();
            this.channel.threadRecvIOCtrl = new IOCtrlRecvThread(this.channel, this.camera);
            this.channel.threadRecvIOCtrl.start();
            this.channel.threadSendIOCtrl = new IOCtrlSendThread(this.channel, this.camera);
            this.channel.threadSendIOCtrl.start();
            this.channel.threadSendJsonIOCtrl = new JsonIOCtrlSendThread(this.channel, this.camera);
            this.channel.threadSendJsonIOCtrl.start();
            return;
        }
        // Only null thread fields are filled in, so running this twice on an existing channel
        // starts no duplicates; a thread whose field is still set is not replaced, even if it has
        // finished.
        if (this.channel.threadStartDev == null) {
            this.channel.threadStartDev = new DevStartThread(this.channel, this.camera, this.mode, this.startFlag);
            this.channel.threadStartDev.start();
        }
        if (this.channel.threadRecvIOCtrl == null) {
            this.channel.threadRecvIOCtrl = new IOCtrlRecvThread(this.channel, this.camera);
            this.channel.threadRecvIOCtrl.start();
        }
        if (this.channel.threadSendIOCtrl == null) {
            this.channel.threadSendIOCtrl = new IOCtrlSendThread(this.channel, this.camera);
            this.channel.threadSendIOCtrl.start();
        }
        if (this.channel.threadSendJsonIOCtrl == null) {
            this.channel.threadSendJsonIOCtrl = new JsonIOCtrlSendThread(this.channel, this.camera);
            this.channel.threadSendJsonIOCtrl.start();
        }
    }
}
