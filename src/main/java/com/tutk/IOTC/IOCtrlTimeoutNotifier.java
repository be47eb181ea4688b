/*
 * Reports that an IO control packet timed out. Run returns at once if the owning send thread is no
 * longer running. Otherwise it logs the AV index, command type and payload in hex. It then calls
 * receiveIOCtrlTimeout with the camera, channel number, type and data on each listener the camera
 * returns. The camera and channel are read through the send thread's static accessors.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

public final class IOCtrlTimeoutNotifier implements Runnable {
    public final IOCtrlSendThread owner;
    public final IOCtrlQueue.IOCtrlPacket packet;

    public IOCtrlTimeoutNotifier(IOCtrlSendThread send,
                                 IOCtrlQueue.IOCtrlPacket p) {
        this.owner = send;
        this.packet = p;
    }

    @Override
    public final void run() {
        // Skips all reporting once the send thread has stopped.
        if (!IOCtrlSendThread.isRunning(this.owner)) return;
        final int avIdx = IOCtrlSendThread.getAVChannel(this.owner).getAVIndex();
        final IOCtrlQueue.IOCtrlPacket p = this.packet;

        final int type = p.type;
        LogUtils.e("[ThreadSendIOCtrl]",
                "[AVAPIs.avSendIOCtrl]("
                        + avIdx
                        + ", 0x"
                        + Integer.toHexString(type)
                        + ", "
                        + LogUtils.getHex(p.data, p.data.length)
                        + ") timeout");

        // Listeners are called on the thread that runs this Runnable, in the order the camera's
        // collection yields them.
        for (InterfaceCtrl.IRegisterIOTCListener l : IOCtrlSendThread
                .getCamera(this.owner).getIOTCListeners()) {
            final Camera cam = IOCtrlSendThread.getCamera(this.owner);
            final AVChannel ch =
                    IOCtrlSendThread.getAVChannel(this.owner);
            final int chNo = ch.getChannel();
            final IOCtrlQueue.IOCtrlPacket pk = this.packet;
            l.receiveIOCtrlTimeout(cam, chNo, pk.type, pk.data);
        }
    }
}
