/*
 * Bottom sheet in which the user picks a start and an end time of day for AI audio transcription.
 * One pair of hour and minute pickers serves both fields, and isStartSelected decides which field
 * picker changes are written to. Tapping a field's row copies that field's text back into the
 * pickers and moves the highlight. Confirming checks the chosen span against the last recorded end
 * and a length limit. It then calls the listener with date-prefixed times and the span in minutes,
 * and dismisses only when every check passes.
 */
package com.belvirex.qiaoanzhilian.ui.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：AI音频转写弹框
 */
public class AiAudioTranscriptionDialog extends BottomSheetDialog {

    /**
     * Used in the title and as the prefix of both times handed to the listener.
     */
    private String mDate;
    private OnAiAudioTransListener onAiAudioTransListener;
    /**
     * Seconds since midnight used to preset the start time; zero or less keeps the 12:30/12:40
     * defaults.
     */
    private long mCurrentTime;
    private long mLastEnd;//最后一段的结束时间（秒）

    private TextView tv_start_transcription;

    /**
     * validateAndConfirm parses these strings, not the text views, so every change to a time must
     * update them.
     */
    private String startTimeStr = "12:30";
    private String endTimeStr = "12:40";

    // 控件状态
    private boolean isStartSelected = true;

    // 时间数据
    private final List<String> hourData = new ArrayList<>();
    private final List<String> minuteData = new ArrayList<>();

    // 当前选中的值
    private String currentHour = "12";
    private String currentMinute = "30";

    /**
     * Compared against the span in minutes, so a span can be at most 300 minutes.
     */
    private static final int MAX_TIME = 300;

    public AiAudioTranscriptionDialog(@NonNull Context context, String date, long currentTime, long lastEnd, OnAiAudioTransListener onAiAudioTransListener) {
        super(context, R.style.DialogTheme);
        this.mDate = date;
        this.mCurrentTime = currentTime;
        this.mLastEnd = lastEnd;
        this.onAiAudioTransListener = onAiAudioTransListener;
        init();
    }

    private void init() {
        // MARGIN_ALPHA is static and shared by every TimePickerView, so the 3f set here holds
        // until dismiss sets it to 2.5f.
        TimePickerView.MARGIN_ALPHA = 3f;
        // The sheet can only close through cancel or a successful confirm.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ai_audio_transcription, null);
        setContentView(view);


        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(String.format(getContext().getString(R.string.ai_audio_transcription_time_tip), mDate));

        LinearLayout ll_start_time = view.findViewById(R.id.ll_start_time);
        TextView tv_start_tip = view.findViewById(R.id.tv_start_tip);
        TextView tv_start_time = view.findViewById(R.id.tv_start_time);

        LinearLayout ll_end_time = view.findViewById(R.id.ll_end_time);
        TextView tv_end_tip = view.findViewById(R.id.tv_end_tip);
        TextView tv_end_time = view.findViewById(R.id.tv_end_time);

        // The start row starts out highlighted, which matches the initial isStartSelected value of
        // true.
        setSelectedState(ll_start_time, tv_start_tip, tv_start_time, true);
        setSelectedState(ll_end_time, tv_end_tip, tv_end_time, false);

        // 初始化小时和分钟数据
        for (int i = 0; i < 24; i++) {
            hourData.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minuteData.add(String.format("%02d", i));
        }

        TimePickerView hour_pv = view.findViewById(R.id.hour_pv);
        TimePickerView minute_pv = view.findViewById(R.id.minute_pv);

        hour_pv.setData(hourData);
        minute_pv.setData(minuteData);


        // Example: 45,300 s gives hour 12 and minute (45,300 % 3,600) / 60 = 35, so the start is
        // 12:35 and the end is 12:40.
        if (mCurrentTime > 0) {
            long hour = mCurrentTime / 3600;
            long minute = (mCurrentTime % 3600) / 60;
            currentHour = String.format("%02d", hour);
            currentMinute = String.format("%02d", minute);
            //设置开始时间默认选择点位为当前点位
            hour_pv.setSelected(currentHour);
            minute_pv.setSelected(currentMinute);
            //开始时间为当前点位
            startTimeStr = currentHour + ":" + currentMinute;
            tv_start_time.setText(startTimeStr);
            //默认选择的是开始时间，结束时间为开始时间+5分钟
            long totalMinutes = hour * 60 + minute + 5;
            long h = totalMinutes / 60;
            long m = totalMinutes % 60;
            // Past midnight the end is clamped: a start of 23:58 gives 1,443 minutes, h = 24, and
            // the end becomes 23:59.
            if (h >= 24) {
                h = 23;
                m = 59;
            }
            endTimeStr = String.format("%02d:%02d", h, m);
            tv_end_time.setText(endTimeStr);
        }

        // Each picker updates one half of the time, then the whole "HH:mm" is written to whichever
        // field is selected.
        hour_pv.setOnSelectListener(text -> {
            currentHour = text;
            updateTimeDisplay(tv_start_time, tv_end_time);
        });

        minute_pv.setOnSelectListener(text -> {
            currentMinute = text;
            updateTimeDisplay(tv_start_time, tv_end_time);
        });


        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_start_transcription = view.findViewById(R.id.tv_start_transcription);
        tv_cancel.setOnClickListener(v -> dismiss());
        // The start row uses a separate listener class that calls back into applyStartSelection;
        // the end row's inline handler below does the mirror-image switch.
        ll_start_time.setOnClickListener(new AiAudioSelectClickListener(this, tv_start_time, hour_pv, minute_pv, ll_start_time, tv_start_tip, ll_end_time, tv_end_tip, tv_end_time));
        ll_end_time.setOnClickListener(v -> {
            if (!isStartSelected) {
                return;
            }
            isStartSelected = false;
            syncPickerFromTime(tv_end_time, hour_pv, minute_pv);
            setSelectedState(ll_start_time, tv_start_tip, tv_start_time, false);
            setSelectedState(ll_end_time, tv_end_tip, tv_end_time, true);
        });
        // On any failed check the sheet stays open, and the toast shown tells which check failed.
        tv_start_transcription.setOnClickListener(v -> {
            if (validateAndConfirm()) {
                dismiss();
            }
        });
    }

    /**
     * 选择开始时间
     *
     * @param tv_start_time  开始时间文本视图
     * @param hour_pv        小时选择器
     * @param minute_pv      分钟选择器
     * @param ll_start_time  开始时间布局
     * @param tv_start_tip   开始时间提示文本视图
     * @param ll_end_time    结束时间布局
     * @param tv_end_tip     结束时间提示文本视图
     * @param tv_end_time    结束时间文本视图
     * @param v              被点击的视图
     */
    private void applyStartSelection(TextView tv_start_time, TimePickerView hour_pv, TimePickerView minute_pv, LinearLayout ll_start_time, TextView tv_start_tip, LinearLayout ll_end_time, TextView tv_end_tip, TextView tv_end_time, View v) {
        // Order matters: the flag flips first, so the picker callbacks fired by syncPickerFromTime
        // write to the start field.
        if (isStartSelected) {
            return;
        }
        isStartSelected = true;
        syncPickerFromTime(tv_start_time, hour_pv, minute_pv);
        setSelectedState(ll_start_time, tv_start_tip, tv_start_time, true);
        setSelectedState(ll_end_time, tv_end_tip, tv_end_time, false);
    }

    // 辅助方法：将时间字符串转换成分钟数
    private int parseTimeToMinutes(String time) {
        // "08:05" gives 8 * 60 + 5 = 485. Text without a colon or with non-digits throws, and
        // validateAndConfirm catches it.
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private void setSelectedState(LinearLayout ll_start_time, TextView tv_start_tip, TextView tv_start_time, boolean isStartSelected) {
        ll_start_time.setSelected(isStartSelected);
        tv_start_tip.setSelected(isStartSelected);
        tv_start_time.setSelected(isStartSelected);
    }

    private void syncPickerFromTime(TextView startTimeView, TimePickerView hourPicker, TimePickerView minutePicker) {
        // Text that does not split into exactly two parts leaves the pickers and the current
        // values unchanged.
        String timeText = startTimeView.getText().toString().trim();
        String[] parts = timeText.split(":");
        if (parts.length == 2) {
            currentHour = parts[0];
            currentMinute = parts[1];
            hourPicker.setSelected(currentHour);
            minutePicker.setSelected(currentMinute);
        }
    }

    private void updateTimeDisplay(TextView startTimeView, TextView endTimeView) {
        String timeText = currentHour + ":" + currentMinute;
        if (isStartSelected) {
            startTimeStr = timeText;
            startTimeView.setText(startTimeStr);
        } else {
            endTimeStr = timeText;
            endTimeView.setText(endTimeStr);
        }
    }

    /**
     * Example: 12:30 to 12:40 gives diff 10. The end, 760 minutes or 45,600 s, must not exceed
     * mLastEnd. Diff 0 or less fails first, then an end past the last recording, then a span over
     * 300 minutes.
     */
    private boolean validateAndConfirm() {
        try {
            int startMinutes = parseTimeToMinutes(startTimeStr);
            int endMinutes = parseTimeToMinutes(endTimeStr);
            int diff = endMinutes - startMinutes;

            if (diff <= 0) {
                ToastUtil.showShort(R.string.ai_audio_trans_tip);
                return false;
            }
            // endMinutes is turned into seconds so it can be compared with mLastEnd, which is in
            // seconds.
            if (endMinutes * 60 > mLastEnd) {
                ToastUtil.showShort(R.string.ai_audio_trans_tip3);
                return false;
            }
            if (diff > MAX_TIME) {
                ToastUtil.showShort(R.string.ai_audio_trans_tip2);
                return false;
            }

            if (onAiAudioTransListener != null) {
                // The listener receives strings such as mDate + " 12:30" and the span in whole
                // minutes; with a null listener the check still passes and the sheet closes.
                onAiAudioTransListener.onAiAudioTrans(mDate + " " + startTimeStr, mDate + " " + endTimeStr, diff);
            }
            return true;
        } catch (Exception e) {
            // Reached when either stored time cannot be parsed into hours and minutes.
            ToastUtil.showShort("时间格式异常，请重新选择");
            return false;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, whether from cancel or from confirm.
        TimePickerView.MARGIN_ALPHA = 2.5f;
    }

    /**
     * Static entry point through which AiAudioSelectClickListener reaches the private
     * applyStartSelection.
     */
    public static void selectStartTime(AiAudioTranscriptionDialog dialog, TextView tv_start_time, TimePickerView hour_pv, TimePickerView minute_pv, LinearLayout ll_start_time, TextView tv_start_tip, LinearLayout ll_end_time, TextView tv_end_tip, TextView tv_end_time, View v) {
        dialog.applyStartSelection(tv_start_time, hour_pv, minute_pv, ll_start_time, tv_start_tip, ll_end_time, tv_end_tip, tv_end_time, v);
    }

    public interface OnAiAudioTransListener {
        /**
         * totalTime is the span in minutes, the same diff that was checked against MAX_TIME.
         */
        void onAiAudioTrans(String startTime, String endTime, int totalTime);
    }
}
