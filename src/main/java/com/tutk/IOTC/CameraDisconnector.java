/*
 * Tears down a camera connection. The constructor stops every channel at once, on the calling
 * thread. Run then wakes a waiter on the camera's wait object, stops and joins the connect thread,
 * and stops the keep-alive thread with a bounded wait. Finally it closes the session. All shared
 * state lives in Camera and is reached through its static accessors. Each reference is reset to
 * null or -1 afterwards, so a later start creates fresh threads.
 */
package com.tutk.IOTC;

import com.tutk.utils.LogUtils;

public final class CameraDisconnector implements Runnable {
    public final Camera camera;

    public CameraDisconnector(Camera camera) {
        this.camera = camera;
        // Always stops the first entry, so this loop ends only if TK_stop removes that channel
        // from the list.
        while (!Camera.getChannels(camera).isEmpty()) {
            camera.TK_stop(Camera.getChannels(camera).get(0).getChannel(), false, 0);
        }
    }

    @Override
    public final void run() {
        LogUtils.i("[IOTCamera]", "start DisconnectRunnable uid = " + Camera.getUid(this.camera));
        synchronized (Camera.getWaitObject(this.camera)) {
            // Wakes one thread blocked in wait on this object, if there is one, before the worker
            // threads are stopped.
            Camera.getWaitObject(this.camera).notify();
        }
        if (Camera.getConnectThread(this.camera) != null) {
            try {
                Camera.getConnectThread(this.camera).stopThread();
                Camera.getConnectThread(this.camera).interrupt();
                // Joins with no timeout, so run blocks until the connect thread has exited.
                Camera.getConnectThread(this.camera).join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Camera.setConnectThread(this.camera, null);
        if (Camera.getKeepAliveThread(this.camera) != null) {
            try {
                Camera.getKeepAliveThread(this.camera).stopThread();
                Camera.getKeepAliveThread(this.camera).interrupt();
                // Waits at most 300 ms; the reference is cleared below even if the thread is still
                // alive.
                Camera.getKeepAliveThread(this.camera).join(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Camera.setKeepAliveThread(this.camera, null);
        if (Camera.getSessionId(this.camera) >= 0) {
            IOTCAPIs.IOTC_Session_Close(Camera.getSessionId(this.camera));
            LogUtils.i("[IOTCamera]", "[IOTCAPIs.IOTC_Session_Close] sid = " + Camera.getSessionId(this.camera));
            // -1 marks that no session is open, matching the >= 0 test above.
            Camera.setSessionId(this.camera, -1);
        }
        Camera.setSessionIndex(this.camera, -1);
        LogUtils.i("[IOTCamera]", "end DisconnectRunnable uid = " + Camera.getUid(this.camera));
    }
}
