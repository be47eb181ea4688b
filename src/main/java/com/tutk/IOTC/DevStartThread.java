package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * Opens the channel's AV client on the camera's session: on success the channel takes the AV
 * index and its service type and the listeners hear CONNECTION_STATE_CONNECTED; on failure they
 * hear CONNECTION_STATE_CONNECT_FAILED. Either way the thread ends.
 */
public class DevStartThread extends ChannelThread {
    public static final int CONNECTION_STATE_CONNECTED = 2;
    private final int mode;
    private final boolean startFlag;

    public DevStartThread(AVChannel channel, Camera camera, int mode, boolean startFlag) {
        super(channel, camera);
        this.mode = mode;
        this.startFlag = startFlag;
    }

    @Override
    protected boolean needsAVIndex() {
        return false;
    }

    @Override
    protected void work() {
        int[] servType = new int[1];
        int avIndex = AVAPIs.avClientStart(camera.getSessionId(), "admin", camera.getPassword(), 30, servType, channel.getAvservchannel());
        int state;
        if (avIndex >= 0) {
            channel.setAVIndex(avIndex);
            channel.setServiceType(servType[0]);
            state = CONNECTION_STATE_CONNECTED;
        } else {
            state = Camera.CONNECTION_STATE_CONNECT_FAILED;
        }
        for (InterfaceCtrl.IRegisterIOTCListener listener : camera.getIOTCListeners()) {
            listener.receiveChannelInfo(camera, channel.getChannel(), state);
        }
        running = false;
    }
}
