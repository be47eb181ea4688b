/*
 * Sends queued IO control packets for one channel. It first waits until the session and AV index
 * are ready, then repeatedly dequeues a packet and sends it. Busy-type errors get bounded retries,
 * and each final result goes to the IOTC listeners. Packets with a positive timeout arm a delayed
 * runnable on the main thread, which is cancelled only when the send succeeds. requestStop clears
 * the running flag, wakes the idle wait and calls avSendIOCtrlExit on the caller's thread.
 */
package com.tutk.IOTC;

import android.os.Handler;
import android.os.Looper;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

import java.util.List;

/** IOCtrl指令发送线程 */
public class IOCtrlSendThread extends Thread {
    private static final String TAG = "[ThreadSendIOCtrl]";
    /**
     * Static, so every instance waits on and notifies the same object.
     */
    private static final Object lock = new Object();
    /**
     * Timeout runnables are posted here, so they run on the main thread rather than on this one.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean running = true;
    /**
     * Holds at most the latest armed timeout; cancelSendTimeout removes it and sets it to null.
     */
    private IOCtrlTimeoutNotifier timeoutTask;
    private final AVChannel avChannel;
    private final Camera camera;

    /**
     * @param avChannel   所属通道
     * @param camera    所属设备
     */
    public IOCtrlSendThread(AVChannel avChannel, Camera camera) {
        this.avChannel = avChannel;
        this.camera    = camera;
    }

    public static boolean isRunning(IOCtrlSendThread thread) {
        return thread.running;
    }

    public static AVChannel getAVChannel(IOCtrlSendThread thread) {
        return thread.avChannel;
    }

    public static Camera getCamera(IOCtrlSendThread thread) {
        return thread.camera;
    }

    @Override
    public void run() {
        LogUtils.i(TAG, "============Thread Start============");
        while (running) {
            if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
                break;
            }
            try {
                synchronized (camera.getWaitLock()) {
                    camera.getWaitLock().wait(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        while (running) {
            IOCtrlQueue.IOCtrlPacket sendItem = avChannel.getIOCtrlQueue().dequeue();
            if (sendItem != null) {
                LogUtils.i(TAG, "start [AVAPIs.avSendIOCtrl](" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(sendItem.type) + ", " + LogUtils.getHex(sendItem.data, sendItem.data.length) + ")");
                // The timeout is armed before the first send, so time spent on retries counts
                // toward it.
                if (sendItem.timeout > 0) startSendTimeout(sendItem);
                int ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), sendItem.type, sendItem.data, sendItem.data.length);
                // Each counter drops only when a retry returns that same code. Three -20029
                // results in a row, each after a 200 ms wait, end the retries, as do five -20021
                // results after 100 ms waits. A stop ends them at once.
                int tryCountContinuousSmallDataIssue = 3;
                int tryCountNoLinkIssue = 5;
                while (running && (ret == -20029 || ret == -20021)) {
                    synchronized (lock) {
                        try {
                            if (ret == -20029) lock.wait(200);
                            if (ret == -20021) lock.wait(100);
                        } catch (Exception e) {}
                    }
                    if (!running) break;
                    LogUtils.e(TAG, "[AVAPIs.avSendIOCtrl](" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(sendItem.type) + ", " + LogUtils.getHex(sendItem.data, sendItem.data.length) + ")  return " + ret + ", retry send");
                    ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), sendItem.type, sendItem.data, sendItem.data.length);
                    if (ret == -20029) {
                        if (--tryCountContinuousSmallDataIssue <= 0) break;
                    }
                    if (ret == -20021) {
                        if (--tryCountNoLinkIssue <= 0) break;
                    }
                }
                // The timeout is cancelled only on success, so after a failed send the armed
                // timeout still fires.
                if (ret >= 0) {
                    cancelSendTimeout();
                    LogUtils.i(TAG, "[AVAPIs.avSendIOCtrl](" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(sendItem.type) + ", " + LogUtils.getHex(sendItem.data, sendItem.data.length) + ")  return " + ret);
                } else {
                    LogUtils.e(TAG, "[AVAPIs.avSendIOCtrl](" + avChannel.getAVIndex() + ", 0x" + Integer.toHexString(sendItem.type) + ", " + LogUtils.getHex(sendItem.data, sendItem.data.length) + ")  return " + ret);
                }
                // Listeners get every packet's final result, success or failure, along with its
                // payload.
                notifyDebugIOCtrl(sendItem.type, ret, sendItem.data);
            } else {
                // With the queue empty the thread waits up to 100 ms, and requestStop's notify can
                // end the wait early.
                if (!running) continue;
                synchronized (lock) {
                    try {
                       lock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A timeout armed for a send the loop abandoned is removed on exit.
        cancelSendTimeout();
        LogUtils.i(TAG, "============Thread Exit============");
    }

    private void notifyDebugIOCtrl(int type, int result, byte[] data) {
        List<InterfaceCtrl.IRegisterIOTCListener> listeners = camera.getIOTCListeners();
        for (InterfaceCtrl.IRegisterIOTCListener listener : listeners) {
            listener.debugIOCtrlData(camera, avChannel.getAVIndex(), type, result, data);
        }
    }

    /**
     * Runs on the caller's thread. The notify wakes the idle wait, and avSendIOCtrlExit is called
     * only when the AV index is valid.
     */
    public void requestStop() {
        running = false;
        synchronized (lock) {
            lock.notify();
        }
        StringBuilder builder = new StringBuilder("channel = ");
        LogUtils.i(TAG, ChannelLogHelper.appendChannel(avChannel, builder, ", stopThread start [AVAPIs.avSendIOCtrlExit] avIndex = ").append(avChannel.getAVIndex()).toString());
        if (avChannel.getAVIndex() >= 0) {
            AVAPIs.avSendIOCtrlExit(avChannel.getAVIndex());
            StringBuilder builder1 = new StringBuilder("channel = ");
            LogUtils.i(TAG, ChannelLogHelper.appendChannel(avChannel, builder1, ", stopThread end [AVAPIs.avSendIOCtrlExit] avIndex = ").append(avChannel.getAVIndex()).toString());
        }
    }

    private void cancelSendTimeout() {
        if (timeoutTask != null) {
            LogUtils.i(TAG, "stopSendTimeout");
            mainHandler.removeCallbacks(timeoutTask);
        }
        timeoutTask = null;
    }

    /**
     * postDelayed reads the packet timeout as milliseconds, and the field is replaced by the new
     * task.
     */
    private void startSendTimeout(IOCtrlQueue.IOCtrlPacket sendIOCtrlItem) {
        LogUtils.i(TAG, "startSendTimeout timeout = " + sendIOCtrlItem.timeout);
        timeoutTask = new IOCtrlTimeoutNotifier(this, sendIOCtrlItem);
        mainHandler.postDelayed(timeoutTask, sendIOCtrlItem.timeout);
    }
}
