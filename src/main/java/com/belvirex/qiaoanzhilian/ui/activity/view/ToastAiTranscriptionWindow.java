/*
 * Shows a full-width popup banner with the result of an AI audio transcription for one device. The
 * constructor stores the device id, the page URL and the success flag, then `init` inflates the
 * layout and wires it up based on that flag. On success, tapping the click text opens
 * `CloudToH5Activity` on the URL and closes the banner. On failure it shows failure text and an
 * icon, and starts a countdown that labels the "got it" button and dismisses the popup when it
 * ends.
 */
package com.belvirex.qiaoanzhilian.ui.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public class ToastAiTranscriptionWindow extends PopupWindow {
    /**
     * Length in milliseconds of the auto-dismiss countdown used only when the transcription
     * failed.
     */
    public static final int TOAST_LONG = 3000;

    private TextView tvClick;
    private ImageView ivState;
    private TextView tvTitle;
    private TextView tvKnow;

    private Context context;
    private String deviceId;
    private String path;
    /**
     * Read in `init` to choose the failure styling, and read again on each tap of `tvClick`.
     */
    private boolean isAiTransOk;

    private OnReactiveListener listener;

    public ToastAiTranscriptionWindow(@NonNull Context context,
                                      String deviceId,
                                      String path,
                                      boolean isAiTransOk) {
        this.context = context;
        this.deviceId = deviceId;
        this.path = path;
        this.isAiTransOk = isAiTransOk;
        init();
    }

    private void handleAiAudioTransStatusPushMsg() {
        NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);
        if (deviceInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!path.startsWith("https")) {
            return;
        }
        Bundle bundle = VasProvisionModelImpl.getBundle(deviceInfo,
                "",
                "0",
                "",
                "24");
        Intent intent = new Intent(context, CloudToH5Activity.class);
        // The target URL and this app's package name are added on top of the bundle built from the
        // device info.
        bundle.putString("page_url", path);
        bundle.putString("page_name", context.getPackageName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @SuppressLint("MissingInflatedId")
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_ai_transcription, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        tvClick = view.findViewById(R.id.tv_click);
        // The tap does nothing in the failure case, and on success the popup is dismissed whether
        // or not the page could be opened.
        tvClick.setOnClickListener(view1 -> {
            if (isAiTransOk) {
                handleAiAudioTransStatusPushMsg();
                dismiss();
            }
        });

        ivState = view.findViewById(R.id.iv_state);
        tvTitle = view.findViewById(R.id.tv_title);
        tvKnow = view.findViewById(R.id.tv_know);
        if (!isAiTransOk) {
            tvTitle.setText(context.getString(R.string.ai_audio_trans_fail));
            tvClick.setText(context.getString(R.string.ai_audio_trans_fail_tip));
            tvClick.setTextColor(Color.WHITE);
            ivState.setImageResource(R.mipmap.ic_ai_audio_trans_fail);
            // Ticks every second for 3000 ms, and `MyTimer.onFinish` then dismisses the popup.
            MyTimer myTimer = new MyTimer(TOAST_LONG, 1000);
            myTimer.start();
        }
        tvKnow.setOnClickListener(view1 -> dismiss());

        // Lets a touch outside the popup dismiss it.
        setOutsideTouchable(true);


        QMUIConstraintLayout clBg = view.findViewById(R.id.cl_bg);
        clBg.setShadowColor(ContextCompat.getColor(context, R.color.C_7A_7A_7A));
        clBg.setShadowElevation(4);
    }

    /**
     * Replaces only the stored fields and refreshes no view. The failure texts and icon set in
     * `init` stay as they were, while the click handler uses the new values on the next tap.
     */
    public void updateData(String deviceId,
                           String path,
                           boolean isAiTransOk) {
        this.deviceId = deviceId;
        this.path = path;
        this.isAiTransOk = isAiTransOk;
    }

    public interface OnReactiveListener{
        void onAction();
    }

    /**
     * An inner, non-static class, so it can call the window's `dismiss` and reach `tvKnow` and
     * `context`.
     */
    public class MyTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 2999 ms left shows "2s" rather than "3s".
            long second = millisUntilFinished / 1000;
            String end = "";
            // Once under a second remains, `second` is 0 and the label shows without any suffix.
            if (second != 0) {
                end = second + "s";
            }
            tvKnow.setText(context.getString(R.string.got_it) + end);
        }
    }
}
