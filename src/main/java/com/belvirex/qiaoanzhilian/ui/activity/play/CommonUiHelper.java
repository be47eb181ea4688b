/*
 * Limits how fast clicks are accepted, using one static timestamp that all overloads share. A call
 * made too soon after the previous call is refused and may show a "clicking too fast" toast.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;

public class CommonUiHelper {
    /**
     * Shared by every overload and every caller, so a click anywhere pushes back the window for
     * all of them. It starts at 0, so the first call always passes.
     */
    private static long firstTime;//用于点击间隔检测

    public static boolean interruptOverClick() {
        long secondTime = System.currentTimeMillis();

        // A refused call also resets the timestamp. For example, with calls at 5000 and 5600 ms,
        // the 5600 call is refused and the next call must wait until 6600 ms.
        if ((secondTime - firstTime) < 1000) {
            ToastUtil.showToast(R.string.click_so_fast, 0);
            firstTime = System.currentTimeMillis();
            return false;
        } else {
            firstTime = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * 间隔检测点击事件。
     *
     * @param showToast 是否需要弹出点击过快的提示
     */
    public static boolean interruptOverClick(boolean showToast) {
        return interruptOverClick(showToast, 1000);
    }

    /**
     * 间隔检测点击事件。
     *
     * @param showToast      是否需要弹出点击过快的提示
     * @param timeIntervalMS 检测间隔时间。单位：毫秒
     */
    public static boolean interruptOverClick(boolean showToast, long timeIntervalMS) {
        long secondTime = System.currentTimeMillis();

        if ((secondTime - firstTime) < timeIntervalMS) {
            if (showToast) {
                ToastUtil.showToast(R.string.click_so_fast, 0);
            }
            firstTime = System.currentTimeMillis();
            return false;
        } else {
            firstTime = System.currentTimeMillis();
            return true;
        }
    }


}
