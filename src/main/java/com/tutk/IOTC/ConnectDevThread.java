/*
 * Opens a P2P session to the camera's device on a background thread and reports progress to the
 * camera's listeners as numeric session states. Each pass first allocates a session id. It then
 * connects with IOTC_Connect_ByUIDEx, using the region and auth key, when the camera has an auth
 * key, and with IOTC_Connect_ByUID_Parallel otherwise. On success the result becomes the camera's
 * session id, auth-key use is read back, state 2 is reported and a waiter on the camera lock is
 * woken; the loop condition then ends the thread. On failure the allocated id is closed, the error
 * code is mapped to a state and the thread exits. stopThread lets another thread cancel a pending
 * connect.
 */
package com.tutk.IOTC;

import android.text.TextUtils;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

public class ConnectDevThread extends Thread {

    /**
     * 当前线程是否继续运行
     */
    private volatile boolean running = true;

    /**
     * session id 值
     */
    private volatile int sessionId = -1;

    private final Camera camera;
    private final String authKey;
    private final TUTKRegion region;
    private final boolean p2pModeDisabled;

    public ConnectDevThread(Camera camera, TUTKRegion region, boolean p2pModeDisabled) {
        this.camera = camera;
        // Read once here, so a later change to the camera's auth key is not seen by this thread.
        this.authKey = camera.getAuthKey();
        this.region = region;
        this.p2pModeDisabled = p2pModeDisabled;
    }

    /**
     * Clears running and, while a connect is pending, stops it through the allocated session id,
     * so the loop ends at its next condition check.
     */
    public void stopThread() {
        this.running = false;

        if (this.sessionId >= 0) {
            IOTCAPIs.IOTC_Connect_Stop_BySID(this.sessionId);
            DebugLog.log(new StringBuilder("stopThread [IOTC_Connect_Stop_BySID] uid = ").append(camera.getDevUID()).append(" get_SID = "), this.sessionId, "[ThreadConnectDev]");
            this.sessionId = -1;
        }
    }

    @Override
    public void run() {
        LogUtils.i("[ThreadConnectDev]", "============Thread Start============");
        final String TAG = "[ThreadConnectDev]";
        // Runs only while the camera has no session. After a success the camera's id is at least
        // 0, so the continue in the success branch leaves the loop.
        while (running && this.camera.getSessionId() < 0) {
            int connectState = this.camera.getSessionId();
            notifyConnectState(1, connectState);

            // Held in the field during the connect so that stopThread on another thread can cancel
            // it by this id.
            this.sessionId = IOTCAPIs.IOTC_Get_SessionID();
            LogUtils.i(TAG, "[IOTCAPIs.IOTC_Get_SessionID] uid = " + this.camera.getDevUID() + " result = " + this.sessionId + " p2pModeDisable = " + this.p2pModeDisabled);
            // This local copy survives the field being reset to -1 below, so the failure path can
            // still close the allocated id.
            int allocatedSid = this.sessionId;

            // No session id could be allocated: state 8 is reported and the thread gives up
            // without retrying.
            if (this.sessionId < 0) {
                notifyConnectState(8, this.sessionId);
                break;
            }

            int result;
            if (!TextUtils.isEmpty(authKey)) {
                St_IOTCConnectInput inputCfg3 = new St_IOTCConnectInput();
                // Any region not listed maps to "all".
                switch (this.region) {
                    case REGION_CN:
                        inputCfg3.deviceRegion = "cn";
                        break;
                    case REGION_EU:
                        inputCfg3.deviceRegion = "eu";
                        break;
                    case REGION_US:
                        inputCfg3.deviceRegion = "us";
                        break;
                    case REGION_ASIA:
                        inputCfg3.deviceRegion = "asia";
                        break;
                    default:
                        inputCfg3.deviceRegion = "all";
                        break;
                }
                inputCfg3.authenticationType = 0;
                inputCfg3.authKey = authKey;
                inputCfg3.timeout = 10;
                // The flag is passed as a byte: 1 when P2P mode is disabled, 0 otherwise.
                inputCfg3.p2pModeDisable = p2pModeDisabled ? (byte) 1 : (byte) 0;
                result = IOTCAPIs.IOTC_Connect_ByUIDEx(this.camera.getDevUID(), this.sessionId, inputCfg3);

                if (result >= 0) {
                    LogUtils.i(TAG, "[IOTCAPIs.IOTC_Connect_ByUIDEx] uid = " + this.camera.getDevUID() + " result = " + result);
                } else {
                    LogUtils.e(TAG, "[IOTCAPIs.IOTC_Connect_ByUIDEx] uid = " + this.camera.getDevUID() + " result = " + result);
                }
            } else {
                result = IOTCAPIs.IOTC_Connect_ByUID_Parallel(this.camera.getDevUID(), this.sessionId);

                if (result >= 0) {
                    LogUtils.i(TAG, "[IOTCAPIs.IOTC_Connect_ByUID_Parallel] uid = " + this.camera.getDevUID() + " result = " + result);
                } else {
                    LogUtils.e(TAG, "[IOTCAPIs.IOTC_Connect_ByUID_Parallel] uid = " + this.camera.getDevUID() + " result = " + result);
                }
            }

            // Set even when the result is negative, so a failed connect leaves the camera's
            // session id negative.
            this.camera.setSessionId(result);
            // Cleared so that stopThread no longer tries to cancel an id that is now either in use
            // or about to be closed.
            this.sessionId = -1;

            if (result >= 0) {
                St_SInfoEx stSInfoEx = new St_SInfoEx();
                int checkResult = IOTCAPIs.IOTC_Session_Check_Ex(result, stSInfoEx);
                DebugLog.log(new StringBuilder("[IOTCAPIs.IOTC_Session_Check_Ex] uid = ").append(this.camera.getDevUID()).append(" result = ").append(checkResult).append(" St_SInfoEx.isUseAuthkey = "), stSInfoEx.isUseAuthkey, TAG);
                this.camera.setUseAuthKey(stSInfoEx.isUseAuthkey != 0);
                notifyConnectState(2, result);

                // notify wakes a single thread waiting on the camera lock; calling it requires
                // holding that lock.
                synchronized (this.camera.getLock()) {
                    this.camera.getLock().notify();
                }
                continue;
            }

            // Closes the allocated id rather than result, which here is a negative error code.
            IOTCAPIs.IOTC_Session_Close(allocatedSid);
            // map the connect error code to the reported session state
            if (result == -27) {
                notifyConnectState(14, result);
            } else if (result == -10) {
                notifyConnectState(9, result);
            } else if (result == -13 || result == -23) {
                notifyConnectState(6, result);
            } else if (result == -15) {
                notifyConnectState(4, result);
            } else if (result == -40) {
                notifyConnectState(7, result);
            } else if (result == -64) {
                notifyConnectState(10, result);
            } else if (result == -48) {
                notifyConnectState(11, result);
            } else if (result == -42 || result == -19) {
                notifyConnectState(12, result);
            } else if (result == -46 || result == -68) {
                notifyConnectState(13, result);
            } else {
                notifyConnectState(8, result);
            }
            // Every failure ends the thread; there is no retry.
            break;
        }
        LogUtils.i(TAG, "============Thread Exit============");
    }

    /**
     * Notifies each registered listener in turn. For every state except 1, debugSessionInfo
     * receives the raw result before receiveSessionInfo receives the state.
     */
    private void notifyConnectState(int state, int result) {
        for (InterfaceCtrl.IRegisterIOTCListener listener : this.camera.getListeners()) {
            // state 1 (connecting) is reported without debug info
            if (state != 1) {
                listener.debugSessionInfo(this.camera, result);
            }
            listener.receiveSessionInfo(this.camera, state);
        }
    }
}
