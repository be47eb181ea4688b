package com.belvirex.biz_dm.util;

import com.belvirex.biz_dm.bean.DeviceAccessProgress;

/**
 * The shared state of polling a new device's access progress. The server reports "1" (connecting
 * to the network), "2" (connected, not yet ready) and "0" (online: the bind step can run); the
 * add-device screens bind once mDeviceOnline is set, or after enough "2" replies.
 */
public class DeviceProgressUtil {
    /** Last progress value the server reported. */
    public static String mOnlineProgress = "";
    /** The device reported "0": it is online and can be bound. */
    public static boolean mDeviceOnline;
    /** Progress queries sent so far. */
    public static int mOnlineCheckTime;
    /** Replies with progress "2" so far. */
    public static int mWaitForOnlineCheckTime;
    /** Whether the screens may verify the result again (set when a new attempt starts or fails). */
    public static boolean mEnableVerify;
    /** The error of the last failed query, if any. */
    public static String mLastErrorCode = "";

    /** After a reply with a progress value (stored in mOnlineProgress by the caller). */
    public static void handleSuccessCallback() {
        if ("0".equals(mOnlineProgress)) {
            mDeviceOnline = true;
        }
    }

    /** After a reply with an error: keeps its code and the progress it still reported. */
    public static void handleErrorCallback(DeviceAccessProgress progress) {
        if (progress == null) {
            return;
        }
        mLastErrorCode = progress.getError_code() == null ? "" : progress.getError_code();
        if (progress.getProgress() != null) {
            mOnlineProgress = progress.getProgress();
        }
    }

    /** Before a new device is added. */
    public static void resetOnlineCheckStatus() {
        mOnlineProgress = "";
        mDeviceOnline = false;
        mOnlineCheckTime = 0;
        mWaitForOnlineCheckTime = 0;
        mLastErrorCode = "";
    }
}
