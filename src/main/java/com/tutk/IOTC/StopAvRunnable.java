/*
 * Tears down one AV channel of a camera in two phases. The constructor runs on the caller's
 * thread. It stops sound to the device, sound to the phone and the video show for the channel,
 * then finds the matching AVChannel and removes it from the camera's list. run then stops the
 * channel's receive, send, JSON-send and start-device threads in that order. Each one is stopped,
 * interrupted and joined before its field is cleared. If no channel matched, run does nothing.
 */
package com.tutk.IOTC;

import com.tutk.utils.LogUtils;

public final class StopAvRunnable implements Runnable {
    /**
     * Holds the channel removed by the constructor, or stays null when no channel had this number.
     */
    public AVChannel channel = null;

    public StopAvRunnable(int channel, int sid, Camera camera, boolean isStopImmediately) {
        camera.TK_stopSoundToDevice(channel);
        camera.TK_stopSoundToPhone(channel);
        camera.TK_stopShow(channel, isStopImmediately, sid);
        // Only the first channel with this number is taken and removed.
        for (AVChannel ch : Camera.getAVChannels(camera)) {
            if (ch.getChannel() == channel) {
                this.channel = ch;
                break;
            }
        }
        if (this.channel != null) {
            Camera.getAVChannels(camera).remove(this.channel);
        }

    }

    @Override
    public final void run() {
        if (null == channel) {
            return;
        }
        LogUtils.i("[IOTCamera]", ChannelLogHelper.appendChannel(channel, new StringBuilder("start StopAvRunnable channel = "), " avIndex = ").append(channel.getAVIndex()).toString());
        // stopThread tells the loop to end, interrupt wakes a blocked wait and join waits for the
        // exit. If the join is interrupted, the exception is printed and the field is still
        // cleared.
        if (channel.threadRecvIOCtrl != null) {
            try {
                channel.threadRecvIOCtrl.stopThread();
                channel.threadRecvIOCtrl.interrupt();
                channel.threadRecvIOCtrl.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadRecvIOCtrl = null;
        LogUtils.i("[IOTCamera]", ChannelLogHelper.appendChannel(channel, new StringBuilder("StopAvRunnable RecvIOCtrl.stopThread done channel = "), " avIndex = ").append(channel.getAVIndex()).toString());

        if (channel.threadSendIOCtrl != null) {
            try {
                // The send thread is stopped through requestStop instead of stopThread.
                channel.threadSendIOCtrl.requestStop();
                channel.threadSendIOCtrl.interrupt();
                channel.threadSendIOCtrl.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadSendIOCtrl = null;
        LogUtils.i("[IOTCamera]", ChannelLogHelper.appendChannel(channel, new StringBuilder("StopAvRunnable SendIOCtrl.stopThread done channel = "), " avIndex = ").append(channel.getAVIndex()).toString());

        if (channel.threadSendJsonIOCtrl != null) {
            try {
                channel.threadSendJsonIOCtrl.stopThread();
                channel.threadSendJsonIOCtrl.interrupt();
                channel.threadSendJsonIOCtrl.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadSendJsonIOCtrl = null;
        LogUtils.i("[IOTCamera]", ChannelLogHelper.appendChannel(channel, new StringBuilder("StopAvRunnable SendJsonIOCtrl.stopThread done channel = "), " avIndex = ").append(channel.getAVIndex()).toString());

        if (channel.threadStartDev != null) {
            try {
                channel.threadStartDev.stopThread();
                channel.threadStartDev.interrupt();
                channel.threadStartDev.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        channel.threadStartDev = null;
        LogUtils.i("[IOTCamera]", ChannelLogHelper.appendChannel(channel, new StringBuilder("StopAvRunnable StartDev.stopThread done channel = "), " avIndex = ").append(channel.getAVIndex()).toString());
        LogUtils.i("[IOTCamera]", ChannelLogHelper.appendChannel(channel, new StringBuilder("end StopAvRunnable channel = "), " avIndex = ").append(channel.getAVIndex()).toString());

    }
}
