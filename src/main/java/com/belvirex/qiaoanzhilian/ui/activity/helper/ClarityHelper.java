package com.belvirex.qiaoanzhilian.ui.activity.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Clarity (stream quality) picker of the live players. Keeps the current quality code (3 super
 * clear, 1 HD, 2 SD, the device's stream-control codes) and shows a popup of the three choices:
 * at the screen's right edge in full screen, at the bottom otherwise. Picking a different quality
 * reports it to the listener, which asks the device for it; picking the current one only closes.
 */
public class ClarityHelper {

    /** Quality codes in the order shown. */
    static final int[] QUALITIES = {3, 1, 2};

    private int curQuality = 2;
    private PopupWindow qualityPopup;

    public interface ClarityListener {
        void selectClarity(int clarity);
    }

    public int getCurQuality() {
        return curQuality;
    }

    public void setCurQuality(int quality) {
        curQuality = quality;
    }

    /** String resource naming a quality code. */
    static int nameOf(int quality) {
        if (quality == 3) return R.string.super_clear;
        if (quality == 1) return R.string.hd;
        return R.string.sd;
    }

    /** True when choosing quality should be sent to the device: a known code other than the current one. */
    boolean shouldApply(int quality) {
        return quality != curQuality && (quality == 1 || quality == 2 || quality == 3);
    }

    public void selectQuality(boolean fullScreen, NewDeviceInfo device, Activity activity, ClarityListener listener) {
        if (device == null || activity == null || activity.isFinishing()) {
            return;
        }
        closeQualityPopup();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(fullScreen ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        list.setGravity(Gravity.CENTER);
        list.setBackgroundColor(0xCC000000);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int quality : QUALITIES) {
            TextView item = new TextView(activity);
            item.setText(nameOf(quality));
            item.setTextSize(14);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(quality == curQuality ? 0xFF3F8CFF : Color.WHITE);
            item.setOnClickListener(v -> {
                closeQualityPopup();
                if (shouldApply(quality)) {
                    if (listener != null) {
                        listener.selectClarity(quality);
                    }
                }
            });
            list.addView(item);
        }
        qualityPopup = new PopupWindow(list,
                fullScreen ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        qualityPopup.setOutsideTouchable(true);
        qualityPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View anchor = activity.getWindow().getDecorView();
        qualityPopup.showAtLocation(anchor, fullScreen ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.BOTTOM, 0, 0);
    }

    public void closeQualityPopup() {
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
        qualityPopup = null;
    }
}
