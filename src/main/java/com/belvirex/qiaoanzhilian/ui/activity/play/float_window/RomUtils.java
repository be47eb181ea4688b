package com.belvirex.qiaoanzhilian.ui.activity.play.float_window;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Facts about the phone the players adapt to.
 */
public class RomUtils {

    /** The phone's total RAM in MB; 0 when it can't be read. */
    public static long getTotalRamMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem / (1024 * 1024);
    }
}
