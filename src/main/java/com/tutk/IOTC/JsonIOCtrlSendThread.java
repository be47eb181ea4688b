/*
 * Takes the oldest JSON request from the channel's queue and sends it on the channel's AV index;
 * when none waits, it sleeps 100 ms and returns.
 */
package com.tutk.IOTC;

/** Sends the channel's queued JSON control requests, oldest first. */
public class JsonIOCtrlSendThread extends ChannelThread {
    public JsonIOCtrlSendThread(AVChannel channel, Camera camera) {
        super(channel, camera);
    }

    @Override
    protected void work() throws InterruptedException {
        String request = channel.getJsonIOCtrlQueue().dequeue();
        if (request == null) {
            Thread.sleep(100);
            return;
        }
        AVAPIs.avSendJSONCtrlRequest(channel.getAVIndex(), request, new String[1], 5);
    }
}
