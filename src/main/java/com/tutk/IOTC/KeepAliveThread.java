package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * Checks the camera's open session once a second; when the check fails the listeners hear the
 * session state 8 (connect failed) and the thread keeps waiting for a new session.
 */
public class KeepAliveThread extends Thread {
    private final Camera camera;
    private volatile boolean running = true;

    public KeepAliveThread(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        while (running) {
            synchronized (Camera.getWaitObject(camera)) {
                try {
                    Camera.getWaitObject(camera).wait(1000);
                } catch (InterruptedException e) {
                    if (!running) break;
                }
            }
            int sid = camera.getSessionId();
            if (!running || sid < 0) continue;
            if (IOTCAPIs.IOTC_Session_Check_Ex(sid, new St_SInfoEx()) < 0) {
                camera.setSessionId(-1);
                for (InterfaceCtrl.IRegisterIOTCListener listener : camera.getListeners()) {
                    listener.receiveSessionInfo(camera, Camera.CONNECTION_STATE_CONNECT_FAILED);
                }
            }
        }
    }

    public void stopThread() {
        running = false;
    }
}
