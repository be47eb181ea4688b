package com.belvirex.qiaoanzhilian.ui.activity.lock.callback;

/** Progress of a lock firmware update: the download of the file, then its sending over BLE. */
public interface LockFirmwareUpdateListener {
    void updateProgress(int progress);

    void downloadFwFail();

    void downloadFwSuccess(String fwPath);

    /** A firmware pack went to the lock: its number, and whether it was the last. */
    void sendFirmwarePackCallback(long result, boolean finish);
}
