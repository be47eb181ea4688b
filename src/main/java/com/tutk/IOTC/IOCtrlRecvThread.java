/*
 * Polls the channel's AV index for io-control replies, waiting up to a second each time. It copies
 * each reply's payload and passes the reply type and bytes to every IOTC listener of the camera. A
 * failed or timed-out receive sleeps 100 ms and returns.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.Arrays;

/** Receives the device's io-control replies on the channel and hands each to the listeners. */
public class IOCtrlRecvThread extends ChannelThread {
    private final byte[] buffer = new byte[1024];

    public IOCtrlRecvThread(AVChannel channel, Camera camera) {
        super(channel, camera);
    }

    @Override
    protected void work() throws InterruptedException {
        int[] type = new int[1];
        // The call fills type[0], and size is the payload length or a negative error code.
        int size = AVAPIs.avRecvIOCtrl(channel.getAVIndex(), type, buffer, buffer.length, 1000);
        if (size < 0) {
            Thread.sleep(100);
            return;
        }
        // Only the first size bytes are copied, because buffer is reused by the next receive.
        byte[] data = Arrays.copyOf(buffer, size);
        for (InterfaceCtrl.IRegisterIOTCListener listener : camera.getIOTCListeners()) {
            listener.receiveIOCtrlData(camera, channel.getChannel(), type[0], data);
        }
    }
}
